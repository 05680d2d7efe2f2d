/*
 * Increments the activity's loading counter and shows the progress bar only on the step from 0 to
 * 1; the bar hides when matching decrements return it to zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ShowProgressRunnable implements Runnable {
	
	final SnsUserListActivity activity;
	
	ShowProgressRunnable(SnsUserListActivity activity) {
		
		this.activity = activity;
	}
	
	@Override
	public void run() {

		if (activity.loadingCount == 0) {

			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.loadingCount++;
	}
}
