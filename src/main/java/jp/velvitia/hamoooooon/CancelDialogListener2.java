package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing when clicked.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;


	CancelDialogListener2(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}


}
