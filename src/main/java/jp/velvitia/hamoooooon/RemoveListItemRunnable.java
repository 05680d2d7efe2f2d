/*
 * Removes one list from the list screen's adapter on the UI thread; any error, such as a null
 * adapter, is printed.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class RemoveListItemRunnable implements Runnable {


	final UserListListActivity activity;
	final UserList membership;


	RemoveListItemRunnable(final UserListListActivity activity, final UserList membership) {
		this.activity = activity;
		this.membership = membership;
	}


	public void run() {
		try {
			activity.adapter.remove(membership);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
