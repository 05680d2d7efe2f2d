/*
 * Blocks a user by screen name through AppNetClient with the activity's access token. A non-null
 * result is posted to the UI thread as BlockUserDoneRunnable, a null one does nothing, and an
 * exception shows a failure notification.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class BlockUserTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final String screenName;

	BlockUserTask(
			TwitterPostBaseActivity parent, 
			String screenName) {
		this.activity = parent;
		this.screenName = screenName;
	}

	@Override
	public void run() {
		try {
			AppNetClient client = new AppNetClient(activity.getAccessToken());
			AppNetUser user = client.blockUser(screenName);
			if (user != null) {
				activity.getActivity().runOnUiThread(new BlockUserDoneRunnable(this, user));
			}
		} catch (Exception e) {
			AppHelper.showNotification(activity.getActivity(), "Fail to Block a user.", 1);
			e.printStackTrace();
		} finally {
			// This is in finally, so the name is released from fetchingNames on every outcome.
			activity.fetchingNames.remove(screenName);
		}
	}
}
