/*
 * Sends the text typed in the dialog to openBingSearch, even when the text is empty, and then
 * finishes the activity if finish was set.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class FinishAfterInputListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;
	private final boolean finish;

	FinishAfterInputListener(TwitterPostBaseActivity activity, boolean finish) {
		this.activity = activity;
		this.finish = finish;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		activity.openBingSearch(text);
		// The search starts before finish, so the activity is still alive when openBingSearch
		// runs.
		if (finish) {
			activity.finish();
		}
	}
}
