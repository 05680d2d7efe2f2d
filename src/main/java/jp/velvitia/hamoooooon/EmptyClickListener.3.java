package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing when clicked.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;


	EmptyClickListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		// nothing to do
	}


}
