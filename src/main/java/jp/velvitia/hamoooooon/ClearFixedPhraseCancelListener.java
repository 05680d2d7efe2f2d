/*
 * Dialog button handler whose click does nothing, so pressing this button runs no action and
 * changes no state.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ClearFixedPhraseCancelListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;

	ClearFixedPhraseCancelListener(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		//何もしない

	}
};
