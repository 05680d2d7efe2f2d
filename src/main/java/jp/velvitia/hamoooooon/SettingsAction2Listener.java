/*
 * Preference click handler that asks the settings activity to show its save-file dialog, passing
 * false, and reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class SettingsAction2Listener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	SettingsAction2Listener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showSaveFileDialog(false);
		return true;
	}
}
