/*
 * Background task that removes the item's favorite with twitter4j's destroyFavorite, copies the
 * returned status into the item, and refreshes the display either directly or through
 * FavoriteViewRefreshTask on the UI thread. It then notifies, plays the unfavorite sound and
 * records the returned rate limit for the current account.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ListView;

import twitter4j.Status;
import twitter4j.Twitter;

class FavoriteTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final Twitter twitter;
	final PostItem tweet;
	FavoriteTask(
	final TwitterPostBaseActivity activity,
	final Twitter twitter,
	final PostItem status) {
			this.activity = activity;
			this.twitter = twitter;
			this.tweet = status;
	}
	public void run() {
		try {
			final Status response = twitter.destroyFavorite(tweet.getId3());
			tweet.setTweet(response);
			final ListView view = activity.getTimelineListView();
			Object v = null;
			// Without a timeline list view the item is updated here; otherwise a holder carrying
			// the item serves as the search tag, and findViewWithTag matches tags by equals.
			if (view == null || tweet == null) {
				activity.setItemFavorited(tweet, false);
				activity.onTweetUpdated(tweet);
			} else {
				final TweetViewHolder holder = new TweetViewHolder();
				holder.setTweet(tweet);
				v = view.findViewWithTag(holder);
				activity.runOnUiThread(new FavoriteViewRefreshTask(this, v));
			}
			AppHelper.showNotification(
					activity,
					"Delete favorite",
                    0
			);
			activity.playSound(
					PreferenceKey.UNFAVORITE_SE_URL,
					10000
			);
			HamoooooonApplication.getInstance().setRateLimitStatus(
				AppHelper.getCurrentNumber(activity),
				response.getRateLimitStatus());
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					activity,
					"Fail favorite",
                    1
			);
		}
	}
}
