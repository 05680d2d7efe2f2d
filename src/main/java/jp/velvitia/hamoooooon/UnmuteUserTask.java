/*
 * Unmutes a user by screen name through AppNetClient with the activity's access token. A non-null
 * result is posted to the UI thread as UnmuteUserDoneRunnable, and an exception shows a failure
 * notification.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UnmuteUserTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String screenName;

	UnmuteUserTask(
			TwitterPostBaseActivity activity, 
			String screenName) {
		this.activity = activity;
		this.screenName = screenName;
	}

	@Override
	public void run() {
		try {
			AppNetClient client = new AppNetClient(activity.getAccessToken());
			AppNetUser user = client.unmuteUser(screenName);
			if (user != null) {
				activity.getActivity().runOnUiThread(new UnmuteUserDoneRunnable(this, user));
			}
		} catch (Exception e) {
			AppHelper.showNotification(activity.getActivity(), "Fail to Unmute a user.", 1);
			e.printStackTrace();
		} finally {
			// This is in finally, so the screen name is released from fetchingNames on every
			// outcome.
			activity.fetchingNames.remove(screenName);
		}
	}
}
