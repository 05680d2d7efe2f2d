/*
 * Preference click handler that delegates to StringUtils.runSettingAllAction with the activity,
 * printing any exception and always reporting the click handled.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import jp.velvitia.hamoooooon.support.StringUtils;

class SettingAllActionClickListener implements OnPreferenceClickListener {

	final SettingAllActivity	activity;

	SettingAllActionClickListener(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			StringUtils.runSettingAllAction(activity);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
