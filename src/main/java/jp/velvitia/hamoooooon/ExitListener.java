/*
 * Dialog button handler that finishes the menu item list activity and does nothing else.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {


	final UserMenuItemListActivity activity;


	ExitListener(final UserMenuItemListActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}


}
