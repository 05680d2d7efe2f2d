package jp.velvitia.hamoooooon;

import android.widget.ListView;

class UserListRefreshListener implements ListAttacher {
	final SnsUserListActivity activity;
	UserListRefreshListener(SnsUserListActivity activity){
		this.activity=activity;
	}
	
	/**
	 * A pull-to-refresh simply reloads the whole user list.
	 */
	@Override
	public void attachToList(ListView target) {
		activity.reloadUserList();
	}
}
