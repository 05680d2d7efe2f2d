/*
 * Removes one Feedly tag from one entry on a background thread. It sends an untag request with a
 * one-item entry list and a one-item tag list, then drops the tag from the local entry and
 * notifies the user. Any exception shows "Fail".
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class RemoveEntryTagTask implements Runnable {
	private final TwitterPostBaseActivity activity;
	private final FeedlyTag tag;
	private final PostItem entry;

	RemoveEntryTagTask(TwitterPostBaseActivity activity, FeedlyTag tag,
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
				List<String> entryId = new ArrayList<String>();
				entryId.add(entry.getUniqueId());
				client.untagEntries(entryId, tagIds);
				// Done only after untagEntries returns, so a request that throws keeps the local
				// tag.
				entry.removeTag(tag);
				AppHelper.showNotification(activity.getActivity(),
						"Removed tag", 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "Fail", 0);
		}
	}
}
