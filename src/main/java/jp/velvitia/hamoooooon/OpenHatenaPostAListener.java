/*
 * Opens a fixed blog post address through StringUtils.openUrl when the preference is clicked, and
 * returns true so the click counts as handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.preference.Preference;

import jp.velvitia.hamoooooon.support.StringUtils;

class OpenHatenaPostAListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	OpenHatenaPostAListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		StringUtils.openUrl((Context)activity, "http://blog.example/20120316/1331922010");
		return true;
	}
}
