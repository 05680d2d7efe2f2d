/*
 * Runnable that removes a tweet's status from the search result adapter and then calls
 * notifyDataSetChanged; any exception is only printed.
 */
package jp.velvitia.hamoooooon;

class RemoveTweetRunnable implements Runnable {
	final PostItem tweet;
	final SearchResultListActivity activity;

	RemoveTweetRunnable(SearchResultListActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			activity.tweetAdapter.remove(tweet.getTweet());
			activity.tweetAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
