/*
 * Dialog click listener with an empty onClick; the dialog, the clicked button and the stored
 * activity are ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NullClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	NullClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// do nothing.
	}
}
