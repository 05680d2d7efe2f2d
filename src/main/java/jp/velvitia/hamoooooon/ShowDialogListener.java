/*
 * Preference click handler that shows the activity's managed dialog with id 2 and returns true, so
 * the click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class ShowDialogListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	ShowDialogListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showDialog(2);
		return true;
	}
}
