/*
 * Background job that deletes one direct message, identified by the item's getId3(), using the
 * Twitter client for the user id carried in the activity's intent.
 */
package jp.velvitia.hamoooooon;

class DeleteDirectMessageTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	/**
	 * When false, both success and failure stay silent, though errors are still printed.
	 */
	final boolean showMessage;

	DeleteDirectMessageTask(TwitterPostBaseActivity activity,
			PostItem tweet, boolean showMessage) {
		this.activity = activity;
		this.tweet = tweet;
		this.showMessage = showMessage;
	}

	@Override
	public void run() {
		try {
			AppHelper.getInstance2().getTwitter(activity,
					activity.getUserIdFromIntent()).destroyDirectMessage(tweet.getId3());
			if (showMessage) {
				// A duration of 0 equals Toast.LENGTH_SHORT.
				AppHelper.showNotification(activity, "Delete Dm ", 0);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
			if (showMessage) {
				AppHelper.showNotification(activity, "Fail Dm ", 0);
			}

		}

	}
}
