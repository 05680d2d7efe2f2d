/*
 * Opens the user popup anchored on the default-account view, passing 1000, the same value
 * SettingMenuItemHandler switches on to set the default account.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class SettingItemClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	SettingItemClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showUserPopup(activity.popupListener, 1000, false, activity.getDefaultAccountView());
		return true;
	}
}
