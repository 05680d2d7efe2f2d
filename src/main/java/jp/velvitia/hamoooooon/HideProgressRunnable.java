/*
 * Decrements the activity's loading counter and hides the progress bar when it reaches zero; a
 * counter already at zero is left unchanged.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class HideProgressRunnable implements Runnable {
	
	final SnsUserListActivity activity;
	
	HideProgressRunnable(SnsUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		if (activity.loadingCount > 0) {
			activity.loadingCount--;
			if (activity.loadingCount == 0) {

				activity.progressBar.setVisibility(View.GONE);
			}
		}
	}
}
