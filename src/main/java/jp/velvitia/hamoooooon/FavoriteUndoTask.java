/*
 * Background job that unlikes a media item by unique id through the application's Instagram
 * account, then clears the favorite flag, shows success, plays the unfavorite sound and redraws
 * the item.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class FavoriteUndoTask implements Runnable {

	final PostItem tweet;
	final TwitterPostBaseActivity activity;

	FavoriteUndoTask(TwitterPostBaseActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication.getInstance().getInstagramAccount()
					.unlikeMedia(tweet.getUniqueId());
			tweet.setFavorite(false);
			AppHelper.showNotification(activity, "Success",
					Toast.LENGTH_SHORT);
			activity.playSound(PreferenceKey.UNFAVORITE_SE_URL,
					10000);
			activity.updateTweetOnUi(tweet);
		} catch (Exception ex) {
			// If unlikeMedia throws, the flag keeps its old value and a long "Fail" message is
			// shown.
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
