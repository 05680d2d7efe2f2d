/*
 * Dialog click handler with an empty body, so the button only closes its dialog; the stored
 * activity is never read.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class DismissListListener implements DialogInterface.OnClickListener {


	final UserListListActivity activity;


	DismissListListener(final UserListListActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialogInterface, int i) {
		// nothing to do
	}


}
