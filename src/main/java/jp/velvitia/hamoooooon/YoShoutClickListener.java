/*
 * On click, starts YoSendRunnable on a new thread and at once shows a cancelable notice dialog
 * with an OK button.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class YoShoutClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	YoShoutClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Thread thread = new Thread(new YoSendRunnable(this));
		thread.start();

		// 確認ダイアログで通知
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.yo_dialog_title));
		builder.setMessage(activity.getString(R.string.yo_dialog_message));
		builder.setCancelable(true);
		// YoDialogOkListener is given this listener as its owner.
		builder.setPositiveButton("OK", new YoDialogOkListener(this));
		final AlertDialog dialog = builder.create();
		dialog.show();
		return true;
	}
}
