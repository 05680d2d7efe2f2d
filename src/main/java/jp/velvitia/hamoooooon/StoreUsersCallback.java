/*
 * Stores loaded users in the local database and shows the stored rows in the activity's adapter.
 * The optional delete runs before the save, so clearBeforeStore replaces the stored set instead of
 * adding to it.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import twitter4j.User;

class StoreUsersCallback implements TwitterUsersLoadedCallback {

	final UserListActivity activity;

	final boolean clearBeforeStore;
	
	StoreUsersCallback(UserListActivity activity, boolean clearBeforeStore) {
		this.activity = activity;
		this.clearBeforeStore = clearBeforeStore;
	}

	@Override
	public void onUsersLoaded(List<User> users) {
		TwitterUserDbHelper dbHelper = null;
		try {
			dbHelper = TwitterUserDbHelper
					.forCurrentAccount(activity);
			if (clearBeforeStore) {
				dbHelper
						.deleteUserList(TwitterUserDbHelper.schemaVersion);
			}
			dbHelper.saveUsers(users,
					TwitterUserDbHelper.schemaVersion);
			AppHelper.showNotification(activity, activity
					.getString(R.string.toast_store_user),
					Toast.LENGTH_SHORT);
			// The adapter is refilled from what the database now holds, not from the passed list.
			// When nothing was cleared, it therefore also shows users that were stored earlier.
			List<User> u = dbHelper
					.loadUsers(TwitterUserDbHelper.schemaVersion);

			activity.userAdapter.clear();
			for (User tmpUser : u) {
				activity.userAdapter
						.add(tmpUser);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

}
