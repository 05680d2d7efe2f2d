/*
 * Dialog click listener whose onClick is empty; it reads neither the dialog, the button index nor
 * the stored activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class QuietClickListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	QuietClickListener(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
