package jp.velvitia.hamoooooon;

import android.preference.Preference;

class ShareTweetListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	ShareTweetListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// The settings are read on a new thread, keeping it off the UI thread.
		new Thread(new ShareTweetRunnable(this)).start();
		return true;
	}
}
