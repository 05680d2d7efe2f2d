/*
 * Fetches the account's Feedly categories on a background thread, stores them in FeedlyPrefs for
 * that account, then calls onHookDefault on the activity. If no account resolves, nothing happens,
 * and errors are only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.feedly.FeedlyPrefs;

class FetchCategoriesTask implements Runnable {
	private final TwitterPostBaseActivity activity;

	FetchCategoriesTask(TwitterPostBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			FeedlyAccount result = activity.resolveFeedlyAccount();
			if (result != null) {
				FeedlyClient client = FeedlyClient.forAccount(result);
				List<FeedlyCategory> categories = client.getCategories();
				FeedlyPrefs ctx = new FeedlyPrefs(activity.getActivity(),
						result);
				ctx.setCategories(categories);
				// Called only after the categories are stored.
				activity.onHookDefault();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
