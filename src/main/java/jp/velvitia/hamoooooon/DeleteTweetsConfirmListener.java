/*
 * Confirm-button handler that starts a new thread running DeleteTweetsTask, which reads this
 * listener's activity and tweets list, so the database work runs off the thread that delivers the
 * click.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class DeleteTweetsConfirmListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final List tweets;
	DeleteTweetsConfirmListener(
		final TwitterPostBaseActivity activity, final List tweets) {
			this.activity = activity;
			this.tweets = tweets;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
	
		final Thread t = new Thread(new DeleteTweetsTask(this));
		t.start();
	}
}
