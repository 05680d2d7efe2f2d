/*
 * ListAttacher whose attachToList ignores the given ListView and asks the activity to load its
 * next page.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class ListViewRefreshCallback implements ListAttacher {

	final UserListActivity activity;
	
	ListViewRefreshCallback(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void attachToList(ListView v) {
		activity.loadNextPage();
	}

}
