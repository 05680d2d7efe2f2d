/*
 * Fetches the Feedly tags of the given account off the UI thread, saves them in FeedlyPrefs and
 * then signals onFeedlyReady. It uses the account passed in and does not resolve one from the
 * activity; a null account does nothing.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

class FetchTagsTask implements Runnable {
	private final TwitterPostBaseActivity activity;
	private final FeedlyAccount account;

	FetchTagsTask(TwitterPostBaseActivity activity, FeedlyAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void run() {
		try {
			if (account != null) {
				FeedlyClient client = FeedlyClient.forAccount(account);
				List<FeedlyTag> tags = client.getTags();
				FeedlyPrefs ctx = new FeedlyPrefs(activity.getActivity(),
						account);
				ctx.setTags(tags);
				activity.onFeedlyReady();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
