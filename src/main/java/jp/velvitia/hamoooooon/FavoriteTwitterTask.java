/*
 * Background job that adds a post to favorites through the Flickr client created by the
 * application, then marks the item favorited, redraws it, and optionally plays a sound or shows a
 * message.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class FavoriteTwitterTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	final boolean playSound;
	final boolean showMessage;

	FavoriteTwitterTask(TwitterPostBaseActivity activity, PostItem tweet,
			boolean playSound, boolean showMessage) {
		this.activity = activity;
		this.tweet = tweet;
		this.playSound = playSound;
		this.showMessage = showMessage;
	}

	@Override
	public void run() {
		try {
			com.googlecode.flickrjandroid.Flickr client = HamoooooonApplication.getInstance().createExternalClient();
			// A null client ends the task silently, with no flag change, sound or message.
			if (client == null) {
				return;
			}
			// The id is converted to a String by concatenation before being added.
			client.getFavoritesInterface().add(tweet.getId3() + "");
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
