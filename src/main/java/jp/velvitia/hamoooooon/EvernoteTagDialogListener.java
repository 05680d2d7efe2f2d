/*
 * Takes the tag name typed in the dialog and, if it is not empty, shows progress and runs
 * CreateEvernoteTagTask on a new thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class EvernoteTagDialogListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	/**
	 * Read by CreateEvernoteTagTask to choose the account and by its UI step as the tag cache key.
	 */
	final String query;

	EvernoteTagDialogListener(TwitterPostBaseActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();

		if (text.length() > 0) {
			activity.showProgress();
			new Thread(new CreateEvernoteTagTask(this, text)).start();
		}
	}
}
