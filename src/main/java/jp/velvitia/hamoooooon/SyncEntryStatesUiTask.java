/*
 * Applies a finished read sync on the UI thread. It clears the unread flag of each entry and
 * redraws each one when the account's isUnreadEntry preference is set, then calls onAccountUpdated
 * and onAccountChanged in that order.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

class SyncEntryStatesUiTask implements Runnable {
	private final SyncEntryStatesTask parent;
	private final FeedlyAccount account;

	SyncEntryStatesUiTask(SyncEntryStatesTask parent, FeedlyAccount account) {
		this.parent = parent;
		this.account = account;
	}

	@Override
	public void run() {
		try {
			boolean isUnreadEntry = new FeedlyPrefs(
					parent.activity.getActivity(), account).isUnreadEntry();
			for (PostItem entry : (List<PostItem>) parent.entries) {
				entry.setUnread(false);
				if (isUnreadEntry) {
					parent.activity.refreshTweetView(entry);
				}
			}
			parent.activity.onAccountUpdated();
			parent.activity.onAccountChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
