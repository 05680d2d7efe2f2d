/*
 * Dialog click listener tied to a UserContextMenu; it ignores the click and does not use the
 * controller.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class UserMenuRemoveCancelListener implements DialogInterface.OnClickListener{
	final UserContextMenu controller;
	UserMenuRemoveCancelListener(UserContextMenu controller) {
		this.controller = controller;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}	
}
