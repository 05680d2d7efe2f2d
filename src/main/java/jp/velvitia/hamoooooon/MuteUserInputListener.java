/*
 * Dialog handler that reads the text from the search edit box in the dialog's view and starts
 * MuteUserAddRunnable on a new thread to mute that user.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class MuteUserInputListener implements DialogViewClickListener {

	final MentionNoticeMuteUserListActivity activity;
	MuteUserInputListener(MentionNoticeMuteUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, View view) {
		EditText et = (EditText) view.findViewById(R.id.EditSearchText);
		// The cast assumes the edit text holds a SpannableStringBuilder, and an empty name is
		// still sent on.
		SpannableStringBuilder src = (SpannableStringBuilder) et.getText();
		String match = src.toString();
		new Thread(new MuteUserAddRunnable(this, match)).start();
	}

}
