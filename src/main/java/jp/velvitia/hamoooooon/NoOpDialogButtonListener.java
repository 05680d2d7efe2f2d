/*
 * Does nothing on click, so the button only closes the dialog, as AlertDialog buttons do.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NoOpDialogButtonListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	
	NoOpDialogButtonListener (SnsUserListBaseActivity a){
		activity=a;
	}
	
	public void onClick(DialogInterface dialog, int which) {}
}
