/*
 * Passes the activity's popupListener, the code 1001, the flag true and the activity's list view
 * to showUserPopup.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;

class PickSettingFileListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	PickSettingFileListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		activity.showUserPopup(activity.popupListener, 1001, true, activity.findListView());
		return true;
	}
}
