package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ListRemovedCallback implements UserCallback {


	final UserListListActivity activity;


	ListRemovedCallback(final UserListListActivity activity) {
		this.activity = activity;
	}


	/**
	 * Calls removeListItem directly on the caller's thread, unlike ListAddedCallback; removeListItem
	 * posts the adapter change itself.
	 */
	@Override
	public void onUser(UserList membership) {
		activity.removeListItem(membership);
	}


}
