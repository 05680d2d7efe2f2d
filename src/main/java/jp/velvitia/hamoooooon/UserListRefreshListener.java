package jp.velvitia.hamoooooon;

import android.widget.ListView;

class UserListRefreshListener implements ListAttacher {
	final SnsUserListActivity activity;
	UserListRefreshListener(SnsUserListActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Reaching the list's footer loads the next page.
	 */
	@Override
	public void attachToList(ListView target) {
		activity.loadNextPage();
	}
}
