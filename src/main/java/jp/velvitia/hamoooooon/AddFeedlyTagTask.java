/*
 * Adds a tag typed by name to the dialog's entry on a background thread. It builds the tag id from
 * the account and the name, tags the entry on Feedly, records the tag locally, notifies the user,
 * and then renames the tag to the entered name. Any exception shows "Fail".
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;

class AddFeedlyTagTask implements Runnable {
	private final CommentDialogListener host;
	private final String tagName;

	AddFeedlyTagTask(CommentDialogListener host, String tagName) {
		this.host = host;
		this.tagName = tagName;
	}

	@Override
	public void run() {
		try {
			FeedlyAccount result = host.activity.resolveFeedlyAccount();
			if (result != null) {
				FeedlyClient client = FeedlyClient.forAccount(result);
				String tagId = result.getTagId(tagName);
				FeedlyTag tag = new FeedlyTag(tagId, tagName);
				List<String> tagIds = new ArrayList<String>();
				tagIds.add(tagId);
				client.tagEntry(host.tweet.getUniqueId(), tagIds);
				host.tweet.addTag(tag);
				AppHelper.showNotification(host.activity.getActivity(), "Added tag", 0);
				// Runs last, after the entry already carries the tag and the user has been
				// notified.
				client.renameTag(tagId, tagName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(host.activity.getActivity(), "Fail", 0);
		}
	}
}
