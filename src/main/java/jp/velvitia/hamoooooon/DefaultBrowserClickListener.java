/*
 * Toggles the default-browser setting: with no value stored it opens the package list in
 * browser-picking mode, otherwise it clears the value.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class DefaultBrowserClickListener implements OnPreferenceClickListener {

	final SettingAllActivity	activity;

	DefaultBrowserClickListener(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {

		// Empty means unset, so a click after a browser was chosen resets it and refreshes the
		// summary instead of reopening the chooser.
		if (PreferenceKey.DefaultBrowser.getStringValue().equals("")) {
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PackageListActivity");
			intent.putExtra("Browser", true);
			activity.startActivity(intent);
		} else {
			// 現在値をクリア
			PreferenceKey.DefaultBrowser.setStringValue("");
			activity.updateDefaultBrowserSummary(preference);
		}
		return true;
	}
}
