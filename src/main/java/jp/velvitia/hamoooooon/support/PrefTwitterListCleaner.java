package jp.velvitia.hamoooooon.support;

import android.content.SharedPreferences;

import jp.velvitia.hamoooooon.HamoooooonApplication;

/**
 * Runs once per account (until "deleteTwitterListBoolean" is set): drops the Twitter lists held
 * from earlier loads, so they are fetched again, and marks the cleanup done.
 */
class PrefTwitterListCleaner implements Runnable {
	final AppConfig config;
	final SharedPreferences pref;

	PrefTwitterListCleaner(AppConfig config, SharedPreferences pref) {
		this.config = config;
		this.pref = pref;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication.getInstance().resetTimelines();
			pref.edit().putBoolean("deleteTwitterListBoolean", true).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
