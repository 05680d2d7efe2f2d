/*
 * Shows the activity's progress bar and does nothing while the bar is null; LoadingHideRunnable
 * hides it again.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class LoadingShowRunnable implements Runnable {
	final TweetListActivity activity;

	LoadingShowRunnable(TweetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
