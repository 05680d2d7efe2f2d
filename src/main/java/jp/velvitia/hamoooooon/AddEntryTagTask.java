/*
 * Tags one entry with an existing Feedly tag off the UI thread: it resolves the account, sends the
 * tag to the server, then adds the tag to the local entry and notifies the user. Any exception
 * shows "Fail" instead.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class AddEntryTagTask implements Runnable {
	private final TwitterPostBaseActivity activity;
	private final FeedlyTag tag;
	private final PostItem entry;

	AddEntryTagTask(TwitterPostBaseActivity activity, FeedlyTag tag,
			PostItem entry) {
		this.activity = activity;
		this.tag = tag;
		this.entry = entry;
	}

	@Override
	public void run() {
		try {
			FeedlyAccount result = activity.resolveFeedlyAccount();
			if (result != null) {
				FeedlyClient client = FeedlyClient.forAccount(result);
				List<String> tagIds = new ArrayList<String>();
				tagIds.add(tag.id);
				client.tagEntry(entry.getUniqueId(), tagIds);
				// Runs only after tagEntry returns, so a request that throws leaves the entry's
				// tags unchanged.
				entry.addTag(tag);
				AppHelper.showNotification(activity.getActivity(), "Added tag", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "Fail", 0);
		}
	}
}
