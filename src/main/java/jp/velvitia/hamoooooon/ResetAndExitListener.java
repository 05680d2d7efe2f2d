/*
 * Dialog button handler that resets the menu items, reloads the app's context-menu entries so they
 * reflect the reset, and then closes the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ResetAndExitListener implements DialogInterface.OnClickListener {


	final UserMenuItemListActivity activity;


	ResetAndExitListener(final UserMenuItemListActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		activity.resetMenuItems();
		HamoooooonApplication.getInstance().loadContextMenuEntries();
		activity.finish();
	}


}
