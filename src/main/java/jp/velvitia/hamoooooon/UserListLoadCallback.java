/*
 * Receives loaded accounts and posts a UserListResultRunnable with them to run on the activity's
 * UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UserListLoadCallback implements SocialAccountsLoadedCallback {
	
	final SnsUserListActivity activity;
	
	UserListLoadCallback(SnsUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUsersLoaded(List<SocialAccount> statuses) {

		activity.getActivity().runOnUiThread(
				new UserListResultRunnable(this, statuses));
	}
}
