package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressHideRunnable2 implements Runnable {


	final UserListListActivity activity;


	ProgressHideRunnable2(final UserListListActivity activity) {
		this.activity = activity;
	}


	/**
	 * Pairs with ProgressShowRunnable2. The view hides only when the count falls back to zero, and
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
