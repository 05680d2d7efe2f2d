/*
 * Handler for the "No" button of the Instagram disconnect dialog; it cancels the dialog and leaves
 * the connection as it is.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class InstagramCancelListener implements	DialogInterface.OnClickListener {
	final InstagramClickListener parent;

	InstagramCancelListener(InstagramClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
