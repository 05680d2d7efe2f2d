/*
 * Confirm-button handler that shows dialog 7777 and then starts ResetSettingsRunnable on a new
 * thread, which reads this listener's fields and removes that dialog when finished.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ResetConfirmClickListener implements OnClickListener {

	final SettingActivity	activity;

	final Account			account;

	/**
	 * Target number handed to every backup and transfer call in ResetSettingsRunnable.
	 */
	final int				number;

	ResetConfirmClickListener(final SettingActivity settingActivity, final Account targetAccount, final int newNumber) {
		activity = settingActivity;
		account = targetAccount;
		number = newNumber;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The dialog is shown before the thread starts, so the worker's removal in its finally
		// always has a dialog to close.
		activity.showDialog(7777);
		final Thread thread = new Thread(new ResetSettingsRunnable(this));
		thread.start();
	}
}
