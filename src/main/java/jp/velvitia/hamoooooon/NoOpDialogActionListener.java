/*
 * Ignores the click; AlertDialog still dismisses itself after a button press.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NoOpDialogActionListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	NoOpDialogActionListener(SnsUserListBaseActivity a){
		activity=a;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
