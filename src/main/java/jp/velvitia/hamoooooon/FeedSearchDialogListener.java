/*
 * Starts a Feedly feed search for the text typed in the dialog. It shows dialog 701 and runs
 * FeedSearchTask on a new thread, whose finally block removes that dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class FeedSearchDialogListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final FeedlyAccount account;

	FeedSearchDialogListener(TwitterPostBaseActivity activity,
			FeedlyAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText editText = (EditText) view.findViewById(R.id.EditSearchText);
		SpannableStringBuilder ssb = (SpannableStringBuilder) editText
				.getText();
		String text = ssb.toString();
		// Unlike the tag dialogs, this one does not filter empty text; the text goes to the search
		// as it is.
		activity.showDialog(701);
		new Thread(new FeedSearchTask(this, text)).start();
	}

}
