/*
 * Likes one post on Instagram off the UI thread, using the post's unique id. It then marks the
 * post as a favourite, redraws it through the activity, and can also play the favourite sound and
 * show a short notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class InstagramLikeTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	final boolean playSound;
	final boolean showMessage;

	InstagramLikeTask(TwitterPostBaseActivity activity, PostItem tweet,
			boolean playSound, boolean showMessage) {
		this.activity = activity;
		this.tweet = tweet;
		this.playSound = playSound;
		this.showMessage = showMessage;
	}

	@Override
	public void run() {
		try {
			HamoooooonApplication.getInstance()
					.getInstagramAccount().likeMedia(tweet.getUniqueId());
			// The local flag is set only after likeMedia returns without throwing, so a failed
			// request leaves the post unmarked.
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
			AppHelper.showNotification(activity, "Fail", Toast.LENGTH_LONG);
		}
	}
}
