/*
 * Dialog button handler with an empty click method: pressing this button runs no action, and the
 * stored activity is not read.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/* OnClickListenerを定義 */
class ConfirmFinishCancelListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;

	ConfirmFinishCancelListener(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		//何もしない
	}

};
