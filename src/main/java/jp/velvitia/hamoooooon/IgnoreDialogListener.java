/*
 * Dialog click handler with an empty body, so the button only closes its dialog; the stored
 * activity is unused.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;


	IgnoreDialogListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}


}
