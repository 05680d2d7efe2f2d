package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Button handler that does nothing; the dialog simply closes on click.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	EmptyDialogClickListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
	}
}
