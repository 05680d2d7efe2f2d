/*
 * Background job that unlikes a post through a TumblrClient from saved credentials, clears its
 * favorite flag, redraws it, shows success and plays the unfavorite sound.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class UnfavoriteRestTask implements Runnable {

	final PostItem tweet;
	final TwitterPostBaseActivity activity;

	UnfavoriteRestTask(TwitterPostBaseActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			TumblrClient client = TumblrClient.fromSavedCredentials();
			client.unlikePost(tweet.getId3() + "",
					tweet.getTumblrCaption());
			// Unlike the like tasks, the success message and sound here are unconditional.
			tweet.setFavorite(false);
			activity.updateTweetOnUi(tweet);
			AppHelper.showNotification(activity, "Success",
					Toast.LENGTH_SHORT);
			activity.playSound(PreferenceKey.UNFAVORITE_SE_URL,
					10000);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}

}
