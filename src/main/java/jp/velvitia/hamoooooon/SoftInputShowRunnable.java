/*
 * Opens the soft keyboard for an edit field and can seed the field with starting text.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SoftInputShowRunnable implements Runnable {

	final boolean preserveText;
	final UserListActivity activity;
	final EditText editText;
	final String initialText;


	SoftInputShowRunnable(
	UserListActivity activity,
	EditText editText, boolean preserve, String text){
		this.preserveText = preserve;
		this.activity = activity;
		this.editText = editText;
		this.initialText = text;
	}

	public void run() {
		try {
			InputMethodManager imm = (InputMethodManager) this.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, 0);
			// Text is replaced only when not preserving and a text is given. The cursor then goes
			// after the first character, so that text must be at least one character long.
			if (!preserveText && initialText != null) {
				editText.setText(initialText);
				editText.setSelection(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
