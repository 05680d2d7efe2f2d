/*
 * Preference click handler that starts the home slot list screen by explicit class name and always
 * reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class HomeSlotListLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	HomeSlotListLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HomeSlotListActivity");
		activity.startActivity(intent);
		return true;
	}
}
