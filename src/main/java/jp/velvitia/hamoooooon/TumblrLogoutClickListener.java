/*
 * Logs out of Tumblr by blanking the app's stored user info and the token and secret preferences,
 * then refreshing the summary.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class TumblrLogoutClickListener implements OnClickListener {

	final SettingAllActivity	activity;

	TumblrLogoutClickListener(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// No try here, so an exception in any step skips the remaining ones and leaves this
		// method.
		final HamoooooonApplication app = HamoooooonApplication.getInstance();
		app.setTumblrUserInfo("");

		PreferenceKey.TumblrToken.setStringValue("");
		PreferenceKey.TumblrSecret.setStringValue("");

		activity.updateTumblrSummary();
	}
}
