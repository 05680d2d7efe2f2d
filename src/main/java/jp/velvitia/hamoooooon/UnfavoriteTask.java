/*
 * Background task that removes an App.net star using the activity's access token, then clears the
 * favorite state, refreshes the item on screen, notifies and plays the unfavorite sound; any
 * failure shows a failure notification instead.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class UnfavoriteTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	UnfavoriteTask(
	final TwitterPostBaseActivity activity,
	final PostItem tweet) {
			this.activity = activity;
			this.tweet = tweet;
	}
	public void run() {
		try {
			PostItem status = this.tweet;
			// For a repost the star is removed from the original post, and a null original ends in
			// the failure notification.
			if (status.isRetweet()) {
				status = status.getRepostedItem();
			}
            final String currentToken = activity.getAccessToken();
            final AppNetClient appNetClient = new AppNetClient(currentToken);
			
			appNetClient.unstarPost("" + status.getId3());
			this.tweet.setFavorite(false);
			// Only when a repost was followed is the original's App.net data marked unstarred, in
			// addition to the wrapper's favorite flag.
			if (status != this.tweet) {
				final AppNetPost statusOrg = status.getAppNetPost();
                if (statusOrg != null) {
                    statusOrg.you_starred = false;
                } 
			}
			activity.updateTweetOnUi(this.tweet);
			AppHelper.showNotification(
					activity,
					"Delete favorite",
                    0
			);
			activity.playSound(
					PreferenceKey.UNFAVORITE_SE_URL,
					10000
			);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					activity,
					"Failed to delete favorite",
                    0
			);
		}
	}
}
