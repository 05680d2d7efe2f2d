package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Empty click handler, for a dialog button that needs no extra action.
 */
class NoOpDialogClickListener2 implements DialogInterface.OnClickListener{
	final UserContextMenu controller;
	NoOpDialogClickListener2(UserContextMenu controller) {
		this.controller = controller;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}	
}
