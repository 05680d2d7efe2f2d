/*
 * Runs on the UI thread with the map fetched by FetchRateLimitTask. It turns each entry into a
 * RateLimitItem and installs a new RateLimitAdapter on the activity's list view.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import twitter4j.RateLimitStatus;

class RateLimitListUpdater implements Runnable {

	RateLimitListUpdater(FetchRateLimitTask fetchRateLimitTask, Map map) {
		this.task = fetchRateLimitTask;
		this.rateLimitStatus = map;
	}

	final FetchRateLimitTask task;
	final Map rateLimitStatus;

	public void run() {
		try {
			List<RateLimitItem> items = new ArrayList<RateLimitItem>();

			Set<String> s = rateLimitStatus.keySet();
			// List order follows the map's key-set iteration; an empty map gives an empty list.
			for (String k : s) {
				RateLimitItem item = new RateLimitItem(k,
						(RateLimitStatus) rateLimitStatus.get(k));
				items.add(item);
			}

			// The adapter is kept in the activity's adapter field as well as set on listView.
			task.activity.adapter = new RateLimitAdapter(task.activity, items);
			task.activity.listView.setAdapter(task.activity.adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
