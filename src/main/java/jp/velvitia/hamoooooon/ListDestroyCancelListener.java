/*
 * Dialog click handler whose onClick does nothing; it only keeps the activity it was built with.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ListDestroyCancelListener implements DialogInterface.OnClickListener {

	final TwitterPostBaseActivity activity;

	ListDestroyCancelListener(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		;
	}
}
