/*
 * Dialog button handler whose click method is empty, so the button triggers no action of its own.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	CancelDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	final BaseActivity activity;

	public void onClick(DialogInterface dialog, int button) {
	}
}
