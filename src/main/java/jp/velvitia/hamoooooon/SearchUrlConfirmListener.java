/*
 * Reads the new title typed into the dialog. Unless it is empty, it starts SearchUrlSubmitTask on
 * a new thread to apply the title to the chosen post's note.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SearchUrlConfirmListener implements DialogViewClickListener {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;

	SearchUrlConfirmListener(
			TwitterPostBaseActivity parent, PostItem tweet) {
		this.activity = parent;
		this.tweet = tweet;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int id, View view) {

		EditText et = (EditText) view.findViewById(R.id.EditSearchText);
		String text2 = ((SpannableStringBuilder) et.getText()).toString();
		// An empty string leaves the title as it is and starts no thread.
		if (!text2.equals("")) {
			new Thread(new SearchUrlSubmitTask(this, text2)).start();
		}
	}
}
