/*
 * Asks the input method manager to show the soft keyboard for the given EditText. SHOW_IMPLICIT
 * marks the request as not made directly by the user. The work is wrapped in a Runnable so it can
 * be run later, for example when posted to a view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

	class PostOnlyShowKeyboardRunnable implements Runnable {
		final PostOnlyActivity activity;
		final EditText editText;

		PostOnlyShowKeyboardRunnable(PostOnlyActivity activity, EditText editText) {
			this.activity = activity;
			this.editText = editText;
		}

		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
