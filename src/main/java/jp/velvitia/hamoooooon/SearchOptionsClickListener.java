/*
 * Confirms the between-words dialog. It stores the checkbox state only if it changed, then passes
 * the four edit fields, that state and the local flag to pasteBetweenWords.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

class SearchOptionsClickListener implements DialogInterface.OnClickListener {

	final TwitterPostBaseActivity activity;
	final CheckBox checkBox;
	final boolean base;
	final EditText text;
	final EditText text1;
	final EditText text2;
	final EditText text3;
	final boolean flag;

	SearchOptionsClickListener(
			TwitterPostBaseActivity activity, 
			CheckBox cb, 
			boolean base, 
			EditText edit, 
			EditText edit2, 
			EditText edit3,
			EditText edit4,
			boolean local) {
		this.activity = activity;
		this.checkBox = cb;
		this.base = base;
		this.text = edit;
		this.text1 = edit2;
		this.text2 = edit3;
		this.text3 = edit4;
		this.flag = local;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

		// This is set before anything else so FinishOnUnconfirmedDismissListener sees a confirmed
		// dialog and leaves the activity open.
		activity.betweenWordsDialogShown = true;
		boolean isChecked = checkBox.isChecked();
		// Only store the preference when the user changed it.
		if (base != isChecked) {
			PreferenceKey.HasamAtEnds.setBooleanValue(isChecked);
		}

		// The checkbox state is passed directly, whether or not it was stored above.
		activity.pasteBetweenWords(text, text1, text2, text3, isChecked,
				flag);
	}

}
