/*
 * Dialog button handler whose onClick body is empty, so a press runs no code here and closing is
 * left to the dialog; it keeps the activity it was built with.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ShareWebEvernoteCancelListener implements
		android.content.DialogInterface.OnClickListener {

	ShareWebEvernoteCancelListener(final TwitterPostBaseActivity twitterpostbaseactivity) {
		activity = twitterpostbaseactivity;
	}

	/**
	 * Does nothing; closing is left to the dialog.
	 */
	public void onClick(final DialogInterface dialoginterface, final int i) {
	}

	final TwitterPostBaseActivity activity;
}
