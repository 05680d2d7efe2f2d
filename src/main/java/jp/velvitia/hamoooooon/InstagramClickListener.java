/*
 * Handles clicks on the Instagram connection preference. With an access token it shows a
 * non-cancelable Yes/No dialog whose Yes handler disconnects. Without one it starts the client's
 * authorization. Exceptions are only logged, and the click is always reported as handled.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.preference.Preference;

class InstagramClickListener implements Preference.OnPreferenceClickListener {
	final SettingAllActivity settingActivity;

	InstagramClickListener(SettingAllActivity activity) {
		this.settingActivity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		try {
			if (settingActivity.instagramClient.hasAccessToken()) {
				// 確認
				AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
				builder.setMessage("Disconnect from Instagram?")
						.setCancelable(false)
						.setPositiveButton("Yes", new InstagramDisconnectListener(this))
						.setNegativeButton("No", new InstagramCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				settingActivity.instagramClient.authorize();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
