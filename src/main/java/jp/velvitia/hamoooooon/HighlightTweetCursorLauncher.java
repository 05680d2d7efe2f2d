/*
 * Preference click handler that starts the highlight tweet cursor screen by explicit class name
 * and always reports the click handled.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class HighlightTweetCursorLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	HighlightTweetCursorLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HighlightTweetCursorActivity");
		activity.startActivity(intent);
		return true;
	}
}
