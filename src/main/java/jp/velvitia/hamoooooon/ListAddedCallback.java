/*
 * UserCallback that hands each reported list to the UI thread, where AddListItemRunnable adds it
 * to the list screen's adapter.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ListAddedCallback implements UserCallback {


	final UserListListActivity activity;


	ListAddedCallback(final UserListListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onUser(UserList membership) {
		activity.runOnUiThread(new AddListItemRunnable(this, membership));
	}

}
