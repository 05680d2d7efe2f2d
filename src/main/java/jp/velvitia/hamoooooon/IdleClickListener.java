/*
 * Dialog click listener whose onClick performs no action and leaves the dialog, button and stored
 * activity untouched.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class IdleClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	IdleClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// do nothing
	}
}
