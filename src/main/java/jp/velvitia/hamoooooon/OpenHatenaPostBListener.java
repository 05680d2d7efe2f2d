/*
 * Opens a second fixed blog post address through StringUtils.openUrl when the preference is
 * clicked, and returns true so the click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.preference.Preference;

import jp.velvitia.hamoooooon.support.StringUtils;

class OpenHatenaPostBListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	OpenHatenaPostBListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
    	StringUtils.openUrl((Context)activity, "http://blog.example/20130922/1379825486");
		return true;
	}
}
