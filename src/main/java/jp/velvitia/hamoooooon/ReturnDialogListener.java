package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ReturnDialogListener implements DialogInterface.OnClickListener{
	/**
	 * No state changes on click; only the dialog's default handling applies.
	 */
	final TwitterPostBaseActivity activity;

	ReturnDialogListener(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		//なにもしない
	}
};
