/*
 * Dialog button handler that clears the fixed-phrase preference by storing an empty string when
 * clicked.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class InsertFixedPhraseDialogListener implements DialogInterface.OnClickListener{
	final TwitterPostBaseActivity activity;

	InsertFixedPhraseDialogListener(TwitterPostBaseActivity activity){
		this.activity = activity;
	}
	public void onClick(DialogInterface dialogInterface , int w){
		PreferenceKey.FIXED_PHRASE.setString(activity, "");
	}

};
