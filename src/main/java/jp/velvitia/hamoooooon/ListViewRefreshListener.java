/*
 * ListAttacher whose attachToList ignores the given ListView and reloads the list screen through
 * refreshList.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class ListViewRefreshListener implements ListAttacher {


	final UserListListActivity activity;


	ListViewRefreshListener(final UserListListActivity activity) {
		this.activity = activity;
	}


	@Override
	public void attachToList(ListView listView) {
		activity.refreshList();
	}


}
