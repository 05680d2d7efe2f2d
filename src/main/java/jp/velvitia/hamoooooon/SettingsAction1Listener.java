/*
 * Preference click handler that asks the settings activity to show its load-file dialog and
 * reports the click as handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class SettingsAction1Listener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	SettingsAction1Listener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showLoadFileDialog();
		return true;
	}
}
