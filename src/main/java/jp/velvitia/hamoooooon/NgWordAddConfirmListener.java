/*
 * Handles the add-word dialog's confirm by reading the typed text and saving it. For word type 0,
 * a ticked check box wraps the text as a regex pattern first. Type 1 is saved directly with
 * IconCache and the list reloads at once. Other types go through StringUtils.saveNgWordAsync,
 * which reloads through NgWordAddCallback when done.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.velvitia.hamoooooon.support.StringUtils;

class NgWordAddConfirmListener implements DialogViewClickListener {

    final NgWordListActivity activity;

    NgWordAddConfirmListener(NgWordListActivity activity) {
        this.activity = activity;
    }

@Override
public void onDialogClick(DialogInterface dialog, int whichButton, View dialogView) {

    EditText editText = (EditText)dialogView.findViewById(R.id.EditSearchText);
    SpannableStringBuilder b = (SpannableStringBuilder)editText.getText();
	String text = b.toString();
	// The check box is read only for type 0; every other type saves the text exactly as typed.
	if (this.activity.wordType == 0) {
		CheckBox checkBox = (CheckBox)dialogView.findViewById(R.id.check_box);
		if (checkBox.isChecked()) {
			// mark the word as a regular expression
			text = "regex:'_'" + text + "'_'";
		}
	}
	if (this.activity.wordType == 1) {
		IconCache.saveNgWord(this.activity, text, this.activity.wordType);
		// The reload is skipped while the list has no cursor adapter yet.
		if (this.activity.cursorAdapter != null) {
			this.activity.reloadList();
		}
	} else {
		StringUtils.saveNgWordAsync(this.activity, text, this.activity.wordType, 0, new NgWordAddCallback(this));
		
	}
}
}
