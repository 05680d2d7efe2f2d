/*
 * Counts progress requests on the UI thread, paired with UserListListHideProgressRunnable. The bar
 * becomes visible only when the count goes from 0 to 1.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class UserListListShowProgressRunnable implements Runnable {


	final UserListListActivity activity;


	UserListListShowProgressRunnable(final UserListListActivity activity) {
		this.activity = activity;
	}


	public void run() {
		if (activity.progressCount == 0) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.progressCount++;
	}


}
