/*
 * Background task that sends the feed's new category list to Feedly. It then stores the same list
 * on the local feed, calls onAccountChanged and shows a short notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class SetFeedCategoriesTask implements Runnable {
	final FeedlyFeed feed;
	final List categories;

    SetFeedCategoriesTask(TwitterPostBaseActivity activity, FeedlyFeed feed, List categories) {
        this.activity = activity;
        this.feed = feed;
        this.categories = categories;
    }
    @Override
	public void run() {
		try{
			FeedlyAccount account=activity.resolveFeedlyAccount();
			// A missing account returns with no notice.
			if(account==null)
				return;
			FeedlyClient.forAccount(account).addSubscription(feed.getId(), feed.title, categories);
			// The local feed changes only after the server call returns, so a failure leaves it as
			// it was and shows "Fail".
			feed.categories = categories;
			activity.onAccountChanged();
			AppHelper.showNotification(activity.getActivity(), "Success ", Toast.LENGTH_SHORT);
		}
		catch(Exception e){
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "Fail ", Toast.LENGTH_SHORT);
		}
		
	}

    final TwitterPostBaseActivity activity;
}
