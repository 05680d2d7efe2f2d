/*
 * For each post that carries a Feedly feed, puts the given category on the feed's category list
 * and sends addSubscription with that list, so the feed ends up filed under the category. The
 * account comes from the activity; with no account the run returns at once and onAccountChanged is
 * not called. Errors are only logged, with no toast and no finish callback.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.Iterator;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class AddToFeedlyCategoryRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;
    final FeedlyCategory category;

    AddToFeedlyCategoryRunnable(TwitterPostBaseActivity activity, ArrayList tweets, FeedlyCategory category) {
        this.activity = activity;
        this.tweets = tweets;
        this.category = category;
    }

    @Override
    public void run() {
        try {
            FeedlyAccount account = activity.resolveFeedlyAccount();
            if (account == null) {
                return;
            }

            FeedlyClient client = FeedlyClient.forAccount(account);
            Iterator iterator = tweets.iterator();
            while (iterator.hasNext()) {
                PostItem tweet = (PostItem) iterator.next();
                FeedlyFeed feed = tweet.getFeedlyFeed();
                if (feed != null) {
                    // A null category list is replaced by an empty one so the add below always has
                    // a list; the new list is stored on the feed object returned by the post.
                    if (feed.categories == null) {
                        feed.categories = new ArrayList();
                    }
                    // remove first so the category is not listed twice
                    feed.categories.remove(category);
                    feed.categories.add(category);
                    // One addSubscription call is made per feed; an exception stops the loop, so
                    // later feeds keep their old categories.
                    client.addSubscription(feed.getId(), feed.title, feed.categories);
                }
            }
            activity.onAccountChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
