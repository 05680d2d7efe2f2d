/*
 * Background job that unfollows a user by name through an AppNetClient built from the activity's
 * access token.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class UnfollowUserTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String userName;

	UnfollowUserTask(TwitterPostBaseActivity activity, String userName) {
		this.activity = activity;
		this.userName = userName;
	}

	@Override
	public void run() {
		try {
			// Token lookup, client creation and the unfollow share one catch, which prints the
			// error and shows a long "Fail" message.
			String token = activity.getAccessToken();
			AppNetClient client = new AppNetClient(token);
			client.unfollowUser(userName);
			AppHelper.showNotification(activity, "un-Follow", Toast.LENGTH_LONG);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
