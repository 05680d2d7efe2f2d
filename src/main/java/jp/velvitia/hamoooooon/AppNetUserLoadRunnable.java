/*
 * Background job that follows the activity's shown user through AppNetClient, using the activity's
 * access token, then hands the returned user to the UI thread through UserUpdater.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class AppNetUserLoadRunnable implements Runnable {

	final AppNetUserActivity activity;
	AppNetUserLoadRunnable(AppNetUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			AppNetClient client = new AppNetClient(activity.accessToken2);
			AppNetUser user = client.followUser(activity.user.id);

			// A null result leaves the screen unchanged, and any exception is only printed.
			if(user != null){
				activity.runOnUiThread(new UserUpdater(this, user));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
