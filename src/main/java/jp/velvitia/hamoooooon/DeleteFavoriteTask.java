/*
 * Removes a favorite through the application's Flickr client, using the item's id as a string,
 * then clears the item's favorite flag and refreshes it on screen; a null client skips everything,
 * and exceptions are only logged.
 */
package jp.velvitia.hamoooooon;

class DeleteFavoriteTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	DeleteFavoriteTask(
	final TwitterPostBaseActivity activity,
	final PostItem tweet) {
			this.activity = activity;
			this.tweet = tweet;
	}
	public void run() {
		try {
	
			final com.googlecode.flickrjandroid.Flickr tc = 
					HamoooooonApplication.getInstance().createExternalClient();
			if (tc != null) {
				tc.getFavoritesInterface().remove("" + tweet.getId3());
				tweet.setFavorite(false);
				activity.updateTweetOnUi(tweet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
