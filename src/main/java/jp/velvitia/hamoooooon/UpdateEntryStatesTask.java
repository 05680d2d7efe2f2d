/*
 * Marks the given entries unread on Feedly in one request, then posts UpdateEntryStatesUiTask so
 * the local entries follow on the UI thread. If no account resolves or the request throws, nothing
 * local changes.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class UpdateEntryStatesTask implements Runnable {
	final TwitterPostBaseActivity activity;
	/**
	 * The UI step reads this raw list again, so it must still hold the same PostItem elements.
	 */
	final List entries;

	UpdateEntryStatesTask(TwitterPostBaseActivity activity, List entries) {
		this.activity = activity;
		this.entries = entries;
	}

	@Override
	public void run() {
		try {
			FeedlyAccount result = activity.resolveFeedlyAccount();
			if (result != null) {
				FeedlyClient client = FeedlyClient.forAccount(result);
				List<String> markIds = new ArrayList<String>();
				for (PostItem entry : (List<PostItem>) entries) {
					markIds.add(entry.getUniqueId());
				}
				client.markAsUnread(markIds);
				activity.runOnUiThread(new UpdateEntryStatesUiTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
