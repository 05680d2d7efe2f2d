/*
 * Runs on the UI thread with the list fetched by UserListLoader. It saves the list as a favorite
 * item under the current account number and shows the bookmark toast; a failure is only logged and
 * shows no toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.UserList;

class UserListBookmarkTask implements Runnable {
    final UserListLoader loader;
    final UserList userList;

    UserListBookmarkTask(UserListLoader loader, UserList userList) {
        this.loader = loader;
        this.userList = userList;
    }

    @Override
    public void run() {
        try {
            FavoriteManager.saveItem(new FavoriteTwitterUserListItem(this.userList, AppHelper
                    .getCurrentNumber(this.loader.activity), null), this.loader.activity);
            AppHelper.showNotification(this.loader.activity, this.loader.activity
                    .getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
