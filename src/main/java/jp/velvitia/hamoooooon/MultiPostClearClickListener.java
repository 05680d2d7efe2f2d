/*
 * Toggles the multi-post user list: an empty stored string opens an input dialog with request code
 * 4444 for entering users, while a non-empty one is cleared and a toast confirms it.
 */
package jp.velvitia.hamoooooon;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class MultiPostClearClickListener implements OnPreferenceClickListener {

	final SettingActivity	activity;

	MultiPostClearClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		try {
			final String multiPostUsers = activity.userPreferences.getPrefString(PreferenceKey.MULTI_POST_USERS_STR);

			// A null stored value would throw here; the exception is only printed and the summary
			// is not refreshed.
			if (multiPostUsers.equals("")) {
				StringUtils
						.showInputDialog(activity, null, activity.getString(R.string.multi_post_setting), 4444);
			} else {
				activity.userPreferences.setPrefString(PreferenceKey.MULTI_POST_USERS_STR, "");
				AppHelper.showNotification(activity, activity.getString(R.string.toast_multi_post_clear),
						Toast.LENGTH_LONG);
			}

			// Runs after either branch so the summary matches the cleared list or the dialog just
			// opened.
			activity.updateMultiPostSummary();

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
}
