/*
 * Background job that follows a user by name through an AppNetClient built from the activity's
 * access token, then reports the outcome in a long notification.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class AppNetFollowUserTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String userName;

	AppNetFollowUserTask(TwitterPostBaseActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void run() {
		// Token lookup, client creation and the follow call share one catch, so any failure is
		// printed and shown as "Fail" instead of propagating.
		try {
			String token = activity.getAccessToken();
			AppNetClient client = new AppNetClient(token);
			client.followUser(userName);
			AppHelper.showNotification(activity, "Follow", Toast.LENGTH_LONG);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
