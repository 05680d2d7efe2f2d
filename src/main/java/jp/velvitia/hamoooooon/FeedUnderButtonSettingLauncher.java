/*
 * Preference click handler that starts the feed under-button item list screen, the same target
 * FeedUnderButtonLauncher opens, and reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class FeedUnderButtonSettingLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	FeedUnderButtonSettingLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {

		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FeedUnderButtonItemListActivity");
		activity.startActivity(intent);
		return true;
	}
}
