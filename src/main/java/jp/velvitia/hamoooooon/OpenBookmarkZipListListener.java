/*
 * Opens the same setting file list screen as OpenSettingFileListListener, but with the
 * "BookmarkZip" flag set to true.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

class OpenBookmarkZipListListener implements Preference.OnPreferenceClickListener {
	final SettingActivity activity;
	OpenBookmarkZipListListener(SettingActivity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SettingFileListActivity");
			intent.putExtra("BookmarkZip", true);
			activity.startActivity(intent);

		} catch (final Exception e) {
			// If starting the screen throws, the error is printed and a short "Fail" notification
			// is shown; the click still counts as handled.
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_SHORT);
		}
		return true;
	}
}
