/*
 * Turns the add-mute dialog's confirm click into a background job. It reads the screen name typed
 * into the dialog's EditSearchText field and passes it to an AddMuteUserTask, which runs on a new
 * thread so the UI thread is not blocked.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class AddMuteUserDialogListener implements DialogViewClickListener {

	AddMuteUserDialogListener(RetweetMuteUserListActivity activity) {
		this.activity = activity;
	}

	final RetweetMuteUserListActivity activity;

	public void onDialogClick(DialogInterface dialog, int button, View view) {
		EditText et = (EditText) view
				.findViewById(R.id.EditSearchText);
		SpannableStringBuilder sb = (SpannableStringBuilder) et
				.getText();
		String screenName = sb
				.toString();

		// The task reaches the activity back through this listener's activity field.
		new Thread(new AddMuteUserTask(this, screenName))
				.start();
	}
}
