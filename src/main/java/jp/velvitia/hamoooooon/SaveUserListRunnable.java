/*
 * Saves users to the current account's local database, either into an existing list or as a new
 * one, and shows a toast only if the save does not throw.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;

class SaveUserListRunnable implements Runnable {

	final UserListBaseActivity activity;
	final List users;
	final long listId;


	SaveUserListRunnable(UserListBaseActivity activity, long listId, List users){
            this.activity =activity;
            this.listId = listId;
            this.users = users;
    }

    public void run() {
		try {
			TwitterUserDbHelper dbHelper = null;
			// The inner try closes the helper whether or not saving fails; the outer finally then
			// removes dialog 701 in every case.
			try {
				dbHelper = TwitterUserDbHelper
						.forCurrentAccount(activity);

				// A listId of zero or less saves a new list under the activity's default list name
				// instead.
				if (listId > 0) {
					dbHelper.saveUsers(users, listId);
				} else {
					dbHelper.saveUserList(users, activity.getDefaultListName());
				}
				AppHelper.showNotification(activity, activity
						.getString(R.string.success_save_user_list),
						Toast.LENGTH_SHORT);

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (dbHelper != null) {
					dbHelper.close();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            try {
                activity.removeDialog(701);
            } catch (Exception ignored) {

            }
		}
	}
}
