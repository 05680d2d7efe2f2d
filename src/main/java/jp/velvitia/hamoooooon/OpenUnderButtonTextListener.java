/*
 * Opens UnderButtonTextTypeListActivity with no extras and no exception handling, returning true
 * so the preference click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class OpenUnderButtonTextListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	OpenUnderButtonTextListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UnderButtonTextTypeListActivity");
		activity.startActivity(intent);
		return true;
	}
}
