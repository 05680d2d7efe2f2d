/*
 * Runs on the UI thread with the user fetched by UserProfileLoader. It saves a favorites-list item
 * built from the user's id, screen name and profile image URL under the current account number,
 * then shows the bookmark toast. Failures are only logged.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.User;

class UserProfileBookmarkTask implements Runnable {
    final UserProfileLoader loader;
    final User user;

    UserProfileBookmarkTask(UserProfileLoader loader, User user) {
        this.loader = loader;
        this.user = user;
    }

    @Override
    public void run() {
        try {
            FavoriteManager.saveItem(FavoriteTweetListItem.getFavoritesListFavoriteItem(this.user
                    .getId(), this.user.getScreenName(), this.user
                    .getProfileImageURL().toString(), AppHelper
                    .getCurrentNumber(this.loader.activity), null), this.loader.activity);
            AppHelper.showNotification(this.loader.activity, this.loader.activity
                    .getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
