/*
 * Empties the post edit box reached through the Tumblr worker's multi-post job. SaveAccountTask
 * posts it to the UI thread after a successful post.
 */
package jp.velvitia.hamoooooon;

import android.widget.EditText;

class ClearTextRunnable implements
		Runnable {

	ClearTextRunnable(final SaveAccountTask saveaccounttask) {
		parent = saveaccounttask;
	}

	public void run() {
		final EditText editText = parent.parent.activity.getPostEditText();
		if (editText != null) {
			editText.setText("");
		}
	}

	final SaveAccountTask parent;
}
