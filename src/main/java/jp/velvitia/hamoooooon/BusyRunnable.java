package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * Shows the streaming state of the public timeline: the bar while the stream runs, and the title
 * with the counts.
 */
class BusyRunnable implements Runnable {
	final TweetListActivity activity;

	BusyRunnable(TweetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.progressBar != null) {
				activity.progressBar.setVisibility(activity.publicTimelineRunning ? View.VISIBLE : View.GONE);
			}
			activity.updateTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
