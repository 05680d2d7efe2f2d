/*
 * Dialog click listener that opens the activity's managed dialog 707 through the deprecated
 * showDialog, printing any exception.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ShowDialog707ClickListener implements OnClickListener {

	final SettingActivity	activity;

	ShowDialog707ClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			activity.showDialog(707);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
