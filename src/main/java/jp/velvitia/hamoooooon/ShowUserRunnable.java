/*
 * Fetches the activity's user through the Twitter client, posts a SaveBookmarkRunnable with it to
 * the UI thread, and always tries to remove dialog 701 afterwards.
 */
package jp.velvitia.hamoooooon;

class ShowUserRunnable implements Runnable {
	
	final SnsUserListActivity activity;
	
	ShowUserRunnable(SnsUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {
			twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(
					activity);

			final twitter4j.User user = twitter.showUser(activity.userId);

			// Saving and the notification touch the UI, so they are posted to the UI thread rather
			// than run here.
			activity.runOnUiThread(new SaveBookmarkRunnable(this, user));
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {

			try {

				// In finally so the dialog is removed whether or not the fetch failed; errors here
				// are ignored.
				activity.removeDialog(701);
			} catch (Exception exX) {

			}
		}
	}
}
