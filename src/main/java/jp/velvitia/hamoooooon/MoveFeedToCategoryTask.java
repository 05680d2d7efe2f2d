/*
 * Background task that resubscribes the feed on Feedly, passing its category list as it is before
 * the change. It then adds the target category to the local copy and calls onAccountChanged.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class MoveFeedToCategoryTask implements Runnable {
	final FeedlyFeed feed;
	final FeedlyCategory category;

    @Override
	public void run() {
		try{
			FeedlyAccount account=activity.resolveFeedlyAccount();
			if(account==null)
				return;
			FeedlyClient.forAccount(account).addSubscription(feed.getId(), feed.title, feed.categories);
			// A feed with no category list gets an empty one before the change.
			if(feed.categories==null)
				feed.categories = new ArrayList<FeedlyCategory>();
			// Removing the category first means it is never listed twice, and it always ends up
			// last.
			feed.categories.remove(category);
			feed.categories.add(category);
			activity.onAccountChanged();
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

    final TwitterPostBaseActivity activity;

    MoveFeedToCategoryTask(TwitterPostBaseActivity activity, FeedlyFeed feed, FeedlyCategory category) {
        this.activity = activity;
        this.feed = feed;
        this.category = category;
    }
}
