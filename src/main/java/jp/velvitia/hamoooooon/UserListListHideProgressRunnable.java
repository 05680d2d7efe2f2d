package jp.velvitia.hamoooooon;

import android.view.View;

class UserListListHideProgressRunnable implements Runnable {


	final UserListListActivity activity;


	UserListListHideProgressRunnable(final UserListListActivity activity) {
		this.activity = activity;
	}


	/**
	 * Pairs with UserListListShowProgressRunnable. The view hides only when the count falls back to zero, and
	 * extra hides are ignored.
	 */
	public void run() {
		if (activity.progressCount > 0) {
			activity.progressCount--;
			if (activity.progressCount == 0) {
				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}


}
