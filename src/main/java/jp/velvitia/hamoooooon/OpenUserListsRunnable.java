/*
 * Starts UserListListActivity for the user at the chosen position in the parent listener's list,
 * asking for a result with request code 304. The screen is named by package and class strings, so
 * a renamed class fails only at runtime. Errors show a "fail" notice.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

class OpenUserListsRunnable implements Runnable {
    final ShowUserListsClickListener parent;
    final int position;

    OpenUserListsRunnable(ShowUserListsClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            Account user = (Account) parent.users.get(position);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListListActivity");
            // The UserId extra carries the user's name, not getId.
            intent.putExtra("UserId", user.getName());
            intent.putExtra("Type", "getUserLists");
            intent.putExtra("SelectedList", true);
            parent.activity.startActivityForResult(intent, 304);
        } catch (Exception e) {
            e.printStackTrace();
            // 1 is passed as the duration, the value of Toast.LENGTH_LONG.
            AppHelper.showNotification(parent.activity, "fail", 1);
        }
    }
}
