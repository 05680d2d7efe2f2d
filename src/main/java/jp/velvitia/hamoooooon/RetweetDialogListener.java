/*
 * Confirm handler that shows the activity's progress display and starts RetweetTask on a new
 * thread; the task reads this listener's fields and hides the progress again in its finally block,
 * so the two calls pair up.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import twitter4j.Twitter;

class RetweetDialogListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final List tweets;
	final int mode;
	final String query;
	final Twitter twitter;
	RetweetDialogListener(
		final TwitterPostBaseActivity activity,
		final List tweets,
		final int mode,
		final String query,
		final Twitter twitter) {
			this.activity = activity;
			this.tweets = tweets;
			this.mode = mode;
			this.query = query;
			this.twitter = twitter;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.showProgress();
		final Thread t = new Thread(new RetweetTask(this));
		t.start();
	}
}
