/*
 * Reads the text typed in the dialog and, when it is not empty, shows progress and starts
 * AddEvernoteTagTask on a new thread to add that tag to the entry.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class AddEvernoteTagDialogListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final PostItem entry;

	AddEvernoteTagDialogListener(TwitterPostBaseActivity activity,
			PostItem entry) {
		this.activity = activity;
		this.entry = entry;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();

		// Empty input does nothing, and no progress is shown.
		if (text.length() > 0) {
			activity.showProgress();
			new Thread(new AddEvernoteTagTask(this, text)).start();
		}
	}
}
