/*
 * On click, starts the activity's background load, clears the application's bitmap cache, then
 * shows a long success notification.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

class IconCacheClearClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	IconCacheClearClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		// These steps run in order inside one try, so an exception skips the remaining ones; the
		// toast appears only if both earlier calls returned.
		try {
			activity.startBackgroundLoad();
			HamoooooonApplication.getInstance().clearBitmapCache();
			AppHelper.showNotification(activity, activity.getString(R.string.toast_success_icon_cache),
					Toast.LENGTH_LONG);
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
