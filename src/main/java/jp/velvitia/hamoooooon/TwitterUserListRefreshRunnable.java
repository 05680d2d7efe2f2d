/*
 * Redraws the activity's user list by notifying its adapter, and does nothing while the adapter is
 * still null.
 */
package jp.velvitia.hamoooooon;

class TwitterUserListRefreshRunnable implements Runnable {

	final UserListActivity activity;

	TwitterUserListRefreshRunnable(UserListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			if (activity.userAdapter != null) {
				activity.userAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
