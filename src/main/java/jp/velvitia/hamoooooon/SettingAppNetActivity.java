package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import jp.velvitia.hamoooooon.service.HamoooooonService;

/**
 * The settings of one App.net account (the AccountId extra), kept in that account's own preference
 * file (AppNetPreferences): how often the background service checks its interactions
 * (InteractionSettings.CheckInteractionInterval, in minutes; 0 is off). A change has the service
 * restart its interaction checks.
 */
public class SettingAppNetActivity extends PreferenceBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppNetPreferences preferences = new AppNetPreferences(this, getIntent().getStringExtra("AccountId"));
		// The file name is set before the preferences are inflated, so they read and write that file.
		getPreferenceManager().setSharedPreferencesName(preferences.getPreferencesName());
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.pref_appnet_setting);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (InteractionSettings.CheckInteractionInterval.getKey().equals(key)) {
			Intent intent = new Intent(this, HamoooooonService.class);
			intent.putExtra("TYPE", "RESTART_APPNET_INTERACTION_CHECK");
			startService(intent);
		}
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
