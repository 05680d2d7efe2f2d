/*
 * Passes the typed text, with the name, value and flag given at construction, to sendAsyncRequest
 * when the text is not empty.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class TextInputDialogListener implements DialogViewClickListener {
	private final TwitterPostBaseActivity activity;
	private final String name;
	private final String value;
	private final boolean flag;

	TextInputDialogListener(TwitterPostBaseActivity activity, String name,
			String value, boolean flag) {
		this.activity = activity;
		this.name = name;
		this.value = value;
		this.flag = flag;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// Empty input sends nothing; input of only spaces is not trimmed, so it is still sent.
		if (text.length() != 0) {
			activity.sendAsyncRequest(name, value, text, flag);
		}
	}
}
