/*
 * Empty click handler; pressing the button just lets the dialog dismiss.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	NoOpDialogClickListener(SnsUserListBaseActivity a){
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
