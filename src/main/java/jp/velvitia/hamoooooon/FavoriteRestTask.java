/*
 * Background job that likes a post through a TumblrClient restored from saved credentials, passing
 * the item's id and caption, then marks it favorited and updates the UI.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class FavoriteRestTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	final boolean playSound;
	final boolean showMessage;

	FavoriteRestTask(TwitterPostBaseActivity activity, PostItem tweet,
			boolean playSound, boolean showMessage) {
		this.activity = activity;
		this.tweet = tweet;
		this.playSound = playSound;
		this.showMessage = showMessage;
	}

	@Override
	public void run() {
		try {
			TumblrClient client = TumblrClient.fromSavedCredentials();
			client.likePost(tweet.getId3() + "",
					tweet.getTumblrCaption());
			// The flag is set only after likePost returns, so a thrown error leaves the item
			// unchanged.
			tweet.setFavorite(true);
			activity.updateTweetOnUi(tweet);
			if (playSound) {
				activity.playSound(PreferenceKey.FAVORITE_SE_URL,
						10000);
			}
			if (showMessage) {
				AppHelper.showNotification(activity, "Success",
						Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Errors ignore showMessage and always show a long "Fail" notice.
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
