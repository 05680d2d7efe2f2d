package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressShowRunnable2 implements Runnable {


	final UserListListActivity activity;


	ProgressShowRunnable2(final UserListListActivity activity) {
		this.activity = activity;
	}


	/**
	 * Reference count, UI thread only. Only the first pending show makes the view visible.
	 */
	public void run() {
		if (activity.progressCount == 0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.progressCount++;
	}


}
