/*
 * Background job that removes a like from a post's object id through FacebookUtil; a true result
 * shows a message, plays the unfavorite sound, clears the favorite flag and redraws the item.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class UnlikeFacebookTask implements Runnable {

	final TwitterPostBaseActivity activity;
	final PostItem tweet;

	UnlikeFacebookTask(TwitterPostBaseActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			String object = tweet.getFacebookObjectId();
			if (FacebookUtil.unlikeObject(activity.getActivity(), object)) {
				AppHelper.showNotification(activity.getActivity(),
						"delete likes", Toast.LENGTH_SHORT);
				activity.playSound(PreferenceKey.UNFAVORITE_SE_URL,
						10000);
				tweet.setFavorite(false);
				activity.updateTweetOnUi(tweet);
			} else {
				AppHelper.showNotification(activity.getActivity(),
						"fail delete likes", Toast.LENGTH_SHORT);
			}
		} catch (Exception ex) {
			AppHelper.showNotification(activity.getActivity(),
					"fail delete likes", Toast.LENGTH_SHORT);
			ex.printStackTrace();
		}
	}
}
