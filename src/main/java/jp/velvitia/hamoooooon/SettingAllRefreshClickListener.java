/*
 * Preference click handler that asks the activity to show its reset-counter dialog and reports the
 * click handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class SettingAllRefreshClickListener implements OnPreferenceClickListener {

	final SettingAllActivity	activity;

	SettingAllRefreshClickListener(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {

		activity.showResetCounterDialog();
		return true;
	}
}
