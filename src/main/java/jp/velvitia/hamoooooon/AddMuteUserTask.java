/*
 * Runs on a worker thread. It resolves a screen name to a user through the Twitter client, stores
 * that user as retweet-muted, queues a list refresh on the UI thread and posts a notification.
 */
package jp.velvitia.hamoooooon;

import twitter4j.User;

class AddMuteUserTask implements Runnable {

	AddMuteUserTask(AddMuteUserDialogListener listener, String screenName) {
		this.listener = listener;
		this.screenName = screenName;
	}

	final AddMuteUserDialogListener listener;
	final String screenName;

	public void run() {
		try {
			User user = AppHelper
					.getInstance2().getTwitter(
							listener.activity).showUser(screenName);
			// Reached only if showUser returned, so a failed lookup stores nothing and goes
			// straight to the "Fail." notice.
			ImageUtils.addRetweetMuteUser(
					listener.activity,
					user.getId(),
					user.getScreenName(),
					user.getName());
			// The refresh is queued, not awaited, so the notification may appear before the list
			// redraws.
			listener.activity
					.runOnUiThread(new MuteUserListRefresher(this));
			AppHelper.showNotification(
					listener.activity,
					"Add Mute User",
					0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					listener.activity,
					"Fail.",
					0);
		}
	}
}
