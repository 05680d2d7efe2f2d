/*
 * Preference click handler that starts TMActivity through a class-based intent built on the
 * settings activity and reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

import com.hamoooooon.android.pending.TMActivity;

class PendingActivityLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	PendingActivityLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent(activity, TMActivity.class);
		activity.startActivity(intent);
		return true;
	}
}
