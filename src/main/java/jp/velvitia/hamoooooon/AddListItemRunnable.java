/*
 * Adds a user list to the list screen's adapter on the UI thread, then refreshes the view; nothing
 * happens while the adapter is null.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class AddListItemRunnable implements Runnable {


	final ListAddedCallback listener;
	final UserList membership;


	AddListItemRunnable(final ListAddedCallback listener, final UserList membership) {
		this.listener = listener;
		this.membership = membership;
	}


	public void run() {
		if (listener.activity.adapter != null) {
			// getPosition gives a negative index when the list is absent, so a duplicate is not
			// added twice, but the refresh still runs.
			if (listener.activity.adapter.getPosition(membership) < 0) {
				listener.activity.adapter.add(membership);
			}
			listener.activity.adapter.notifyDataSetChanged();
		}
	}

}
