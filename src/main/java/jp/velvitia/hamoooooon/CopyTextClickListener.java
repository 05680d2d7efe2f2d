/*
 * Reads the text typed into the dialog's EditSearchText field and hands it to the activity's
 * dummyCopy, together with the flag fixed at construction.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class CopyTextClickListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final boolean flag;

	CopyTextClickListener(TwitterPostBaseActivity parent, boolean flag) {
		this.activity = parent;
		this.flag = flag;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int id, View view) {

		EditText et = (EditText) view.findViewById(R.id.EditSearchText);
		// The cast expects the field's Editable to be a SpannableStringBuilder; anything else
		// throws ClassCastException out of this method.
		String text1 = ((SpannableStringBuilder) et.getText()).toString();

		activity.dummyCopy(text1, flag);
	}

}
