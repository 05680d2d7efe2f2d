/*
 * Runs on a worker thread, fetches the account's rate-limit table and hands it to
 * RateLimitListUpdater on the UI thread. Dialog 701 is removed whether the fetch succeeds or
 * fails.
 */
package jp.velvitia.hamoooooon;

import java.util.Map;

import twitter4j.RateLimitStatus;

class FetchRateLimitTask implements Runnable {
	FetchRateLimitTask(RateLimitStatusItemListActivity activity) {
		this.activity = activity;
	}

	final RateLimitStatusItemListActivity activity;

	public void run() {
		try {
			Map<String, RateLimitStatus> map = AppHelper.getInstance2().getTwitter(activity).getRateLimitStatus();
			// Posted only when the fetch succeeds; on failure the list keeps its current content.
			activity.runOnUiThread(new RateLimitListUpdater(this, map));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
			}
		}
	}
}
