/*
 * Runs AppHelper.encryptUrls on the given text, then posts SetTextRunnable so the result lands in
 * editText on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.EditText;

class EncryptUrlsTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String text;
	final EditText editText;

	EncryptUrlsTask(
			TwitterPostBaseActivity parent, String text, EditText editText) {
		this.activity = parent;
		this.text = text;
		this.editText = editText;
	}

	@Override
	public void run() {

		try {
			String result = AppHelper.encryptUrls(text);
			activity.runOnUiThread(new SetTextRunnable(this, result));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Dialog 701 is removed whether or not encryption succeeded; errors from the removal
			// itself are ignored.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				;
			}
		}
	}
}
