/*
 * Runnable that takes a tweet's status out of the search result adapter and puts it back at the
 * same index, so the list shows that row again in place.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Status;

class ReinsertItemRunnable implements Runnable {
	final PostItem tweet;
	final SearchResultListActivity activity;

	ReinsertItemRunnable(SearchResultListActivity activity, PostItem tweet) {
		this.activity = activity;
		this.tweet = tweet;
	}

	@Override
	public void run() {
		try {
			if (activity.tweetAdapter != null) {
				Status status = tweet.getTweet();
				int index = activity.tweetAdapter.getPosition(status);
				// getPosition gives -1 when the status is not in the adapter, so a tweet that is
				// no longer listed is skipped.
				if (index >= 0) {
					activity.tweetAdapter.remove(status);
					activity.tweetAdapter.insert(status, index);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
