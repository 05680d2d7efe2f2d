/*
 * Runs the given SingleRetweetTask, hides the progress display whatever the outcome, then after a
 * 300 ms pause calls routeTweetAction with all three flags true.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Twitter;

class RetryFetchTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final SingleRetweetTask task;
	final Twitter twitter;
	final PostItem tweet;
	RetryFetchTask(
		final TwitterPostBaseActivity activity,
		final SingleRetweetTask task,
		final Twitter twitter,
		final PostItem tweet) {
			this.activity = activity;
			this.task = task;
			this.twitter = twitter;
			this.tweet = tweet;
	}
	public void run() {
		try {
			task.execute();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.hideProgress();
		}
		// This step runs even when the first step failed, because that exception was already
		// caught.
		try {
			Thread.sleep(300);
			activity.routeTweetAction(
					twitter,
					tweet,
					true,
					true,
					true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
