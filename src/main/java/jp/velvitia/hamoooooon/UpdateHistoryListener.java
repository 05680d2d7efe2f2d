package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.Preference;

/**
 * Shows which version is installed, from the settings' update history entry.
 */
class UpdateHistoryListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;

	UpdateHistoryListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	/** The update information: the installed version's name and code. */
	static AlertDialog createDialog(Activity activity) {
		return new AlertDialog.Builder(activity)
				.setTitle("Update history")
				.setMessage("Hamoooooon " + AppHelper.getAppVersionName(activity))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		createDialog(activity).show();
		return true;
	}
}
