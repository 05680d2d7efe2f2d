/*
 * Dialog button handler whose click does nothing, so pressing it only closes the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class UntagAllCancelListener implements DialogInterface.OnClickListener {

	final ListBaseActivity activity;
	UntagAllCancelListener(ListBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// NOP
	}

}
