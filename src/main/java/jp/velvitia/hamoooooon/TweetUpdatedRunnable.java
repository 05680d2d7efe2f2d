package jp.velvitia.hamoooooon;

import twitter4j.Status;

class TweetUpdatedRunnable implements Runnable {
	final TweetListActivity activity;
	final PostItem post;

	TweetUpdatedRunnable(TweetListActivity activity, PostItem post) {
		this.activity = activity;
		this.post = post;
	}

	/**
	 * Puts the updated status in place of the row with the same id. A status not shown is ignored.
	 */
	@Override
	public void run() {
		try {
			TextFormatter adapter = activity.tweetAdapter;
			if (adapter == null) {
				return;
			}
			Status updated = post.getTweet();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				Status status = adapter.getItem(i);
				if (status.getId() == updated.getId()) {
					adapter.remove(status);
					adapter.insert(updated, i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
