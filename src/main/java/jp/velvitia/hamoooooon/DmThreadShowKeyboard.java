/*
 * Runnable that asks the input method manager to show the soft keyboard for the conversation's
 * search view, printing any exception.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class DmThreadShowKeyboard implements Runnable{
	final DirectMessageStoreThreadActivity activity;
	DmThreadShowKeyboard( DirectMessageStoreThreadActivity thisActivity){
		activity=thisActivity;
	}

	@Override
	public void run() {
		try {
			// Softキーボードを出す設定
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until it is closed explicitly, not only until
			// focus leaves the field.
			inputMethodManager.showSoftInput(activity.getSearchView(), InputMethodManager.SHOW_FORCED);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
