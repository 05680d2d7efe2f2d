/*
 * Preference click handler that starts the context-menu item list screen by naming its package and
 * class explicitly.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

class ContextMenuItemListLauncher implements OnPreferenceClickListener {

	final SettingActivity	activity;

	ContextMenuItemListLauncher(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ContextMenuItemListActivity");
		activity.startActivity(intent);
		// Returning true tells the preference framework the click was consumed, so no default
		// handling follows.
		return true;
	}
}
