package jp.velvitia.hamoooooon;

import android.view.View;

class LoadingHideRunnable implements Runnable {
	final TweetListActivity activity;

	LoadingHideRunnable(TweetListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The streamed public timeline keeps its bar while the stream runs.
	 */
	@Override
	public void run() {
		if (activity.progressBar != null && !activity.publicTimelineRunning) {
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
