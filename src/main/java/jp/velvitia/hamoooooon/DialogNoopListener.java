/*
 * Dialog click listener that takes no action; the dialog, the button index and the stored activity
 * are all ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	DialogNoopListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		// Do nothing.
	}
}
