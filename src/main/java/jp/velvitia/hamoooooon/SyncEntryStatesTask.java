/*
 * Marks the given entries as read on Feedly in one request built from their unique ids, then posts
 * SyncEntryStatesUiTask to update them on the UI thread. The UI step runs only if the request
 * returns without throwing.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class SyncEntryStatesTask implements Runnable {
	final TwitterPostBaseActivity activity;
	/**
	 * Raw list; each element must be a PostItem, since both tasks cast it.
	 */
	final List entries;

	SyncEntryStatesTask(TwitterPostBaseActivity activity, List entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override
	public void run() {
		try {
			final FeedlyAccount result = activity.resolveFeedlyAccount();
			if (result != null) {
				FeedlyClient client = FeedlyClient.forAccount(result);
				List<String> markIds = new ArrayList<String>();
				for (PostItem entry : (List<PostItem>) entries) {
					markIds.add(entry.getUniqueId());
				}
				client.markAsRead(markIds);
				activity.runOnUiThread(new SyncEntryStatesUiTask(this, result));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
