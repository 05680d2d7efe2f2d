/*
 * Handles the dialog button: it reads the typed text, shows dialog 7777, and starts
 * SaveSettingFileRunnable on a new thread, which saves the file and removes that dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

class SaveSearchSettingListener implements DialogViewClickListener {
	/**
	 * True selects the common setting file and false the current user's file;
	 * SaveSettingFileRunnable reads it.
	 */
	final boolean useLocalPath;
	final SettingActivity activity;
	
	SaveSearchSettingListener(SettingActivity settingsActivity, boolean useLocalPath) {
		this.activity = settingsActivity;
		this.useLocalPath = useLocalPath;
	}

	@Override
	public void onDialogClick(final DialogInterface dialog, final int whichButton, final View v) {
		final EditText edit = (EditText) v.findViewById(R.id.EditSearchText);
		// The cast requires the text of the EditText to be a SpannableStringBuilder.
		final SpannableStringBuilder sp = (SpannableStringBuilder) edit.getText();
		final String query = sp.toString();
		activity.showDialog(7777);
		final Runnable r = new SaveSettingFileRunnable(this, query);
		new Thread(r).start();
	}
}
