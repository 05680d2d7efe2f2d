/*
 * Asks the input method to show the soft keyboard for the EditText, then places the cursor at a
 * given position or at the end of the text; any error is only logged.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardTask implements Runnable {

	final BaseActivity activity;
	final EditText editText;
	final Integer position;
	final boolean moveToEnd;
	
	ShowKeyboardTask(final BaseActivity activity,final EditText editText,final Integer position,final boolean moveToEnd) {
		this.activity=activity;
		this.editText=editText;
		this.position=position;
		this.moveToEnd=moveToEnd;
	}
	
	public void run() {
		try {
			final InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.showSoftInput(editText, 0);
			// A non-null position takes priority, and moveToEnd is then ignored.
			if (position != null) {
				// Positions up to the text length are accepted: for "abc", 3 puts the cursor after
				// c, while 4 leaves the selection unchanged.
				if (editText.getText().toString().length() >= position) {
					editText.setSelection(position);
				}
			} else if (moveToEnd) {
				final String text = editText.getText().toString();
				// Empty text is skipped, because its end would be position 0.
				if (text.length() > 0) {
					editText.setSelection(text.length());
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

}
