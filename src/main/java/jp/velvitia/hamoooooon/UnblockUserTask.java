/*
 * Unblocks a user by screen name through AppNetClient with the activity's access token. A non-null
 * result is posted to the UI thread as UnblockUserDoneRunnable, and an exception shows a failure
 * notification.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UnblockUserTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String screenName;

	UnblockUserTask(
			TwitterPostBaseActivity parent, 
			String screenName) {
		this.activity = parent;
		this.screenName = screenName;
	}

	@Override
	public void run() {
		try {
			AppNetClient client = new AppNetClient(activity.getAccessToken());
			AppNetUser user = client.unblockUser(screenName);
			if (user != null) {
				activity.getActivity().runOnUiThread(new UnblockUserDoneRunnable(this,user));
			}
		} catch (Exception e) {
			AppHelper.showNotification(activity.getActivity(), "Fail to Unblock a user.", 1);
			e.printStackTrace();
		} finally {
			// This is in finally, so the screen name leaves fetchingNames after success, a null
			// result or a failure.
			activity.fetchingNames.remove(screenName);
		}
	}
}
