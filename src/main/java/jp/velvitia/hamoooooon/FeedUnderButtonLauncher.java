/*
 * Preference click handler that starts the feed under-button item list screen;
 * FeedUnderButtonSettingLauncher starts that same activity in the same way.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class FeedUnderButtonLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	FeedUnderButtonLauncher(final SettingActivity argv) {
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
