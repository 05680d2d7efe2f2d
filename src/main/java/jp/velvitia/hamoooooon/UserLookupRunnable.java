/*
 * Fetches the user whose id the activity holds, then posts BookmarkUserRunnable to the UI thread
 * to bookmark that user. Dialog 701 is removed whether the fetch succeeds or fails.
 */
package jp.velvitia.hamoooooon;

import twitter4j.User;
import twitter4j.Twitter;

class UserLookupRunnable implements Runnable {

	final UserListActivity activity;

	UserLookupRunnable(UserListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Twitter tmpTwitter = AppHelper.getInstance2()
					.getTwitter(activity);
            User userObj = tmpTwitter
					.showUser(activity.userId);
			activity.runOnUiThread(new BookmarkUserRunnable(this, userObj));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            try {
                activity.removeDialog(701);
            } catch (Exception ignored) {

            }
		}
	}
}
