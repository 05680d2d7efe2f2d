/*
 * Dialog click listener tied to a SettingActivity; its onClick body is empty, so a click through
 * it changes no state.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CloseDialogListener implements OnClickListener {

	final SettingActivity	activity;

	CloseDialogListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

	}
}
