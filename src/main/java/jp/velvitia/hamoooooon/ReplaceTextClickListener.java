/*
 * Confirms the paste dialog by repeating its text as many times as the seek bar shows. In replace
 * mode the repeated string goes back as the replace_key result and the activity finishes.
 * Otherwise the text is appended to the post field, and non-empty text is saved to history on a
 * new thread.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.util.Log;
import android.widget.EditText;
import android.widget.SeekBar;

class ReplaceTextClickListener implements DialogInterface.OnClickListener {

	final TwitterPostBaseActivity activity;
	final SeekBar seekBar;
	final boolean replaceMode;
	final EditText text;
	final PreferenceKey prefKey;
	

	ReplaceTextClickListener(
			TwitterPostBaseActivity activity,
			SeekBar seekBar, boolean replaceMode, EditText edit, PreferenceKey key) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.replaceMode = replaceMode;
		this.text = edit;
		this.prefKey = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// This is set first so PasteDialogDismissListener, which runs on dismiss, does not
			// finish the activity.
			activity.npasteDialogShown = true;
			int count = seekBar.getProgress();
			if (replaceMode) {
				StringBuilder sb = new StringBuilder();
				String str = text.getText().toString();
				// E.g. text "ab" with progress 3 yields "ababab"; progress 0 yields an empty
				// string.
				for (int i = 0; i < count; i++) {
					sb.append(str);
				}
				Log.v("TPB", "sb=" + sb.toString());
				Intent it = new Intent();
				it.putExtra("replace_key", sb.toString());
				activity.setResult(Activity.RESULT_OK, it);
				activity.finish();
			} else {
				final EditText et = activity.getPostEditText();
				if (et != null) {
					String pasteText = text.getText().toString();
					if (pasteText.length() > 0) {
						new Thread(new AppendTextTask(this, pasteText)).start();
					}
					Editable editable = et.getText();
					for (int j = 0; j < count; j++) {
						editable.append(pasteText);
					}
				}
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}	
}
