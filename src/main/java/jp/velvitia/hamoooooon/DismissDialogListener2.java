package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/* OnClickListenerを定義 */
class DismissDialogListener2 implements DialogInterface.OnClickListener{
	/**
	 * No state changes on click; only the dialog's default handling applies.
	 */
	final TwitterPostBaseActivity activity;

	DismissDialogListener2(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		//何もしない
	}

};
