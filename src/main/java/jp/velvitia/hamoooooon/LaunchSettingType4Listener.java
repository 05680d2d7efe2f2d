/*
 * Starts SettingActivity again as a new screen with TYPE 4, forwarding the "UserNum" extra of the
 * current intent.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;

class LaunchSettingType4Listener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	LaunchSettingType4Listener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingActivity");
			// When the current intent carries no "UserNum", -1 is forwarded.
			int n = activity.getIntent().getIntExtra("UserNum", -1);
			intent.putExtra("UserNum", n);
			intent.putExtra("TYPE", 4);
			activity.startActivity(intent);
		} catch (final Exception e) {
			// Launch failures are only printed; the click still counts as handled.
			e.printStackTrace();
		}
		return true;
	}
}
