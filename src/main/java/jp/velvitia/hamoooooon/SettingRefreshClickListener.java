/*
 * Preference click handler that opens the activity's app-net account chooser, printing any
 * exception and always reporting the click handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class SettingRefreshClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	SettingRefreshClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {

			activity.showAppNetAccountChooser();

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
