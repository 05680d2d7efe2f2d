/*
 * Clears the stored change-user-icon JSON, drops the data manager's user icon and shows a long
 * toast; an exception at any step is printed and skips the rest, including the toast.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

class ResetUserIconClickListener implements OnClickListener {

	final SettingActivity	activity;

	ResetUserIconClickListener(final SettingActivity argv) {
		activity = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		try {

			PreferenceKey.CHANGE_USER_ICON_JSON.setString(activity, "");
			HamoooooonApplication.getInstance().getDataManager().clearUserIcon();
			AppHelper.showNotification(activity, activity.getString(R.string.menu_pref_clear_change_icon_toast),
					Toast.LENGTH_LONG);

		} catch (final Exception ex) {
			ex.printStackTrace();
		}

	}
}
