/*
 * Fetches Feedly unread counts for the resolved account on a background thread and stores them in
 * FeedlyPrefs. It notifies nothing afterward, and errors are only logged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyUnreadCounts;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

class FetchUnreadCountsTask implements Runnable {
	private final TwitterPostBaseActivity activity;
	/**
	 * flag, lastUpdate and streamId are passed unchanged to getUnreadCounts; because they are
	 * boxed types, a caller can pass null for any of them.
	 */
	private final Boolean flag;
	private final Long lastUpdate;
	private final String streamId;

	FetchUnreadCountsTask(TwitterPostBaseActivity activity, Boolean flag,
			Long lastUpdate, String streamId) {
		this.activity = activity;
		this.flag = flag;
		this.lastUpdate = lastUpdate;
		this.streamId = streamId;
	}

	@Override
	public void run() {
		try {
			FeedlyAccount account = activity.resolveFeedlyAccount();
			if (account != null) {
				FeedlyClient client = FeedlyClient.forAccount(account);
				FeedlyUnreadCounts counts = client.getUnreadCounts(flag,
						lastUpdate, streamId);
				FeedlyPrefs ctx = new FeedlyPrefs(activity.getActivity(),
						account);
				ctx.setUnreadCounts(counts);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
