/*
 * Preference click handler that asks the activity to confirm clearing the changed icon; exceptions
 * are printed and the click is always reported handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class SettingRunClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	SettingRunClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			activity.confirmClearChangeIcon();

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
