/*
 * Background job that looks up a user by screen name with the Twitter client and bookmarks them
 * under bookmarkName at index.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.User;

class ShowBookmarkUserTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final String screenName;
	final String bookmarkName;
	final int index;

	ShowBookmarkUserTask(TwitterPostBaseActivity activity, String screenName,
			String bookmarkName, int index) {
		this.activity = activity;
		this.screenName = screenName;
		this.bookmarkName = bookmarkName;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			User user = AppHelper.getInstance2().getTwitter(activity).showUser(screenName);
			// Runs only after showUser returns; a lookup failure shows a short "Fail bookmark"
			// message instead.
			activity.bookmarkUser(user, bookmarkName, index);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail bookmark",
					Toast.LENGTH_SHORT);
		}
	}
}
