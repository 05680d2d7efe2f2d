/*
 * Dialog click listener whose onClick does nothing; it ignores the dialog, the button and the
 * stored activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class BlankClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	BlankClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
