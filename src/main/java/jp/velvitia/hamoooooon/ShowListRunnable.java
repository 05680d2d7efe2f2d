package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ShowListRunnable implements Runnable {


	final UserListListActivity activity;
	final UserList membership;


	ShowListRunnable(final UserListListActivity activity, final UserList membership) {
		this.activity = activity;
		this.membership = membership;
	}


	/**
	 * Wraps openList so it can be posted to the UI thread.
	 */
	public void run() {
		activity.openList(membership);
	}


}
