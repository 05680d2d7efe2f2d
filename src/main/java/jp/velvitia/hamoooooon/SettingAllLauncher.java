/*
 * Preference click handler that opens SettingAllActivity by explicit package and class name and
 * always reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class SettingAllLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	SettingAllLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingAllActivity");
		activity.startActivity(intent);
		return true;
	}
}
