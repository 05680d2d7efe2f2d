/*
 * Exports the settings of the current account number through StringUtils.exportSetting and reports
 * the outcome as a notification.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.preference.Preference;
import android.widget.Toast;

import java.io.File;

import jp.velvitia.hamoooooon.support.StringUtils;

class ExportSettingFileListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	ExportSettingFileListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			File f = StringUtils.exportSetting((Context) activity, AppHelper.getCurrentNumber(activity));
			// A null file gives no notification at all; only a thrown exception produces the short
			// "Fail" message.
			if (f != null) {
				AppHelper.showNotification(activity, "Success\n" + f.getPath(), Toast.LENGTH_LONG);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_SHORT);
		}
		return true;
	}
}
