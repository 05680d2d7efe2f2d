/*
 * Background job that stars a post through an AppNetClient, marks the local item favorited and
 * redraws it, then optionally plays a sound and shows a message.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.appnet.AppNetClient;

class FavoriteAppTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	final boolean playSound;
	final boolean showMessage;

	FavoriteAppTask(TwitterPostBaseActivity activity, PostItem tweet,
			boolean playSound, boolean showMessage) {
		this.activity = activity;
		this.tweet = tweet;
		this.playSound = playSound;
		this.showMessage = showMessage;
	}

	@Override
	public void run() {
		try {
			PostItem target = tweet;
			// For a repost the star goes to the original item, but the flag and UI update below
			// apply to the wrapper that was passed in.
			if (tweet.isRetweet()) {
				target = tweet.getRepostedItem();
			}
			String token = activity.getAccessToken();
			AppNetClient client = new AppNetClient(token);
			// Concatenating with "" converts the id to a String.
			client.starPost(target.getId3() + "");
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
			// Failure always shows a long message, whatever showMessage is.
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
