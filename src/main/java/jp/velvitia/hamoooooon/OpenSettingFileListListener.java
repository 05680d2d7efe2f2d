/*
 * Opens SettingFileListActivity with no extras; the launch has no try block, so a failure to start
 * it propagates out of the click handler.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class OpenSettingFileListListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	OpenSettingFileListListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingFileListActivity");
		activity.startActivity(intent);
		return true;
	}
}
