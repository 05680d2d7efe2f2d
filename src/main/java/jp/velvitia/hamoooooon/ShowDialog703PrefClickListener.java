/*
 * Shows dialog 703 only when StringUtils reports the user is not premium.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import jp.velvitia.hamoooooon.support.StringUtils;

class ShowDialog703PrefClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	ShowDialog703PrefClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onPreferenceClick(final Preference preference) {
		try {
			// For premium users the click does nothing here, yet it is still reported handled.
			if (!StringUtils.isPremium()) {
				activity.showDialog(703);
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
