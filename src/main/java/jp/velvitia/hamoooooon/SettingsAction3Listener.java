/*
 * Preference click handler that asks the settings activity to show its about dialog and reports
 * the click as handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class SettingsAction3Listener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	SettingsAction3Listener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showAboutDialog();
		return true;
	}
}
