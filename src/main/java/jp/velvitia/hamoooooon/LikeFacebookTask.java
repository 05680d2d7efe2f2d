/*
 * Background job that likes a post's object id through FacebookUtil; on a true result it
 * optionally notifies and plays a sound, then marks the item favorited and redraws it.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class LikeFacebookTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	final boolean showMessage;
	/**
	 * The constructor takes showMessage before playSound, the reverse of the favorite tasks'
	 * parameter order.
	 */
	final boolean playSound;

	LikeFacebookTask(TwitterPostBaseActivity activity, PostItem tweet,
			boolean showMessage, boolean playSound) {
		this.activity = activity;
		this.tweet = tweet;
		this.showMessage = showMessage;
		this.playSound = playSound;
	}

	@Override
	public void run() {
		try {
			String object = tweet.getFacebookObjectId();
			if (FacebookUtil.likeObject(activity.getActivity(), object)) {
				if (showMessage) {
					AppHelper.showNotification(activity.getActivity(),
							"likes message", Toast.LENGTH_SHORT);
				}
				if (playSound) {
					activity.playSound(PreferenceKey.FAVORITE_SE_URL,
							10000);
				}
				tweet.setFavorite(true);
				activity.updateTweetOnUi(tweet);
			} else {
				AppHelper.showNotification(activity.getActivity(),
						"fail likes", Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			AppHelper.showNotification(activity.getActivity(), "fail likes",
					Toast.LENGTH_SHORT);
			ex.printStackTrace();
		}
	}
}
