/*
 * Shows the soft keyboard for the post text field through InputMethodManager with no flags, and
 * logs any failure without rethrowing it.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputPosted implements Runnable {
	final TwitterPostBaseActivity activity;

	ShowSoftInputPosted(TwitterPostBaseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		try {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(activity.getPostEditText(), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
