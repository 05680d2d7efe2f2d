/*
 * Preference click handler that opens the facebook login activity by explicit package and class
 * name.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class FacebookLoginLauncher implements OnPreferenceClickListener {

	final SettingAllActivity	activity;

	FacebookLoginLauncher(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {

		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.facebook.FacebookLogin");
		// The same boolean "Browser" extra that DefaultBrowserClickListener sends to the package
		// list is attached here as well.
		intent.putExtra("Browser", true);
		activity.startActivity(intent);
		return true;
	}
}
