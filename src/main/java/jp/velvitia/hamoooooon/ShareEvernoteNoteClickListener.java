/*
 * Dialog button handler that starts a ShareTask thread. The task reads the activity and post
 * stored here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ShareEvernoteNoteClickListener implements
		android.content.DialogInterface.OnClickListener {

	ShareEvernoteNoteClickListener(final TwitterPostBaseActivity twitterpostbaseactivity,
			final PostItem tweet1) {
		activity = twitterpostbaseactivity;
		tweet = tweet1;
	}

	public void onClick(final DialogInterface dialoginterface, final int i) {
		new Thread(new ShareTask(this)).start();
	}

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
}
