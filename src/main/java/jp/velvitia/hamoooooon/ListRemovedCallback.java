package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ListRemovedCallback implements UserCallback {


	final UserListListActivity activity;


	ListRemovedCallback(final UserListListActivity activity) {
		this.activity = activity;
	}


	/**
	 * Calls onListRemoved directly on the caller's thread, unlike ListAddedCallback.
	 */
	@Override
	public void onUser(UserList membership) {
		activity.onListRemoved(membership);
	}


}
