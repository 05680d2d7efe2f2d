/*
 * Dialog click listener whose onClick is empty; the stored activity, the dialog and the button
 * index are not touched by it.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class SilentClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	SilentClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
