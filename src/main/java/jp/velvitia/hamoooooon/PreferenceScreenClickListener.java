/*
 * Preference click handler that passes its stored activity, preference key and screen to
 * StringUtils.applyPreferenceScreen on every click.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

import jp.velvitia.hamoooooon.support.StringUtils;

class PreferenceScreenClickListener implements OnPreferenceClickListener {

	final SettingAllActivity	activity;
	final PreferenceKey			settings;
	/**
	 * All three fields are fixed at construction, so one instance always applies the same key to
	 * the same screen.
	 */
	final PreferenceScreen		screen;

	PreferenceScreenClickListener(final SettingAllActivity argv, final PreferenceKey preferenceSet,
			final PreferenceScreen preferenceScreen) {
		activity = argv;
		settings = preferenceSet;
		screen = preferenceScreen;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// Any exception is printed and the click is still reported handled.
		try {
			StringUtils.applyPreferenceScreen(activity, settings, screen);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
