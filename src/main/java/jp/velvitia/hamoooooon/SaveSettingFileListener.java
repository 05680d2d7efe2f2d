/*
 * Saves the current account's settings through StringUtils.saveSettingFile on the calling thread
 * and shows a long success or failure notification from string resources.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class SaveSettingFileListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	SaveSettingFileListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			// If saving throws, the success message is skipped and the failure message shown; the
			// click counts as handled either way.
			StringUtils.saveSettingFile(activity, AppHelper.getCurrentNumber(activity));
			AppHelper.showNotification(activity, activity.getString(R.string.success_save_file_setting), Toast.LENGTH_LONG);
		} catch (final Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, activity.getString(R.string.fail_save_file_setting), Toast.LENGTH_LONG);
		}
		return true;
	}
}
