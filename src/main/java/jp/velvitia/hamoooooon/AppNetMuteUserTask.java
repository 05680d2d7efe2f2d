/*
 * Mutes a user by screen name through AppNetClient with the activity's access token. A non-null
 * result is posted to the UI thread as MuteUserDoneRunnable, and an exception shows a failure
 * notification.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class AppNetMuteUserTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String screenName;

	AppNetMuteUserTask(
			TwitterPostBaseActivity parent, 
			String screenName) {
		this.activity = parent;
		this.screenName = screenName;
	}

	@Override
	public void run() {
		try {
			AppNetClient client = new AppNetClient(activity.getAccessToken());
			AppNetUser user = client.muteUser(screenName);
			if (user != null) {
				activity.getActivity().runOnUiThread(new MuteUserDoneRunnable(this, user));
			}
		} catch (Exception e) {
			AppHelper.showNotification(activity.getActivity(), "Fail Mute a user.", 1);
			e.printStackTrace();
		} finally {
			// This is in finally, so the screen name leaves fetchingNames after success, a null
			// result or a failure.
			activity.fetchingNames.remove(screenName);
		}
	}
}
