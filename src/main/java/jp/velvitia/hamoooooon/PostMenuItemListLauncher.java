/*
 * Preference click handler that starts the post-menu item list screen by explicit class name and
 * always reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class PostMenuItemListLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	PostMenuItemListLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.PostMenuItemListActivity");
		activity.startActivity(intent);
		return true;
	}
}
