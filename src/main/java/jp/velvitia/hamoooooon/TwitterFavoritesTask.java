/*
 * Fetches up to 50 favorites of one account's Twitter screen name with that account's own client,
 * wraps each Status in a PostItem and merges the batch into a shared list. The merge holds the
 * loader's lock and skips posts already present.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

class TwitterFavoritesTask implements Runnable {
    final PostAccount account;
    final FeedLoader feed;
    final List results;

    TwitterFavoritesTask(FeedLoader feed, PostAccount account, List results) {
        this.feed = feed;
        this.account = account;
        this.results = results;
    }

    public void run() {
        try {
            // getTwitterUserNum selects which stored login makes the request; a null number throws
            // on intValue and ends in the catch.
            Twitter twitter = AppHelper.getInstance2().createTwitter(this.feed.context, this.account.getTwitterUserNum().intValue());
            Paging paging = new Paging();
            // Page size for the single request; only the first page is read.
            paging.setCount(Integer.valueOf(50));
            ResponseList<Status> twitterPosts = twitter.getFavorites(this.account.getTwitterScreenName(), paging);
            // The network call is done before taking the lock, so other tasks wait only for the
            // merge.
            synchronized (this.feed.lock) {
                if (this.results.size() == 0) {
                    // With an empty list every status is added without checks, including repeats
                    // within this response.
                    for (Status status : twitterPosts) {
                        this.results.add(new PostItem(status));
                    }
                } else {
                    for (Status status2 : twitterPosts) {
                        // Each PostItem is built before the indexOf check, which compares by
                        // PostItem equality.
                        PostItem item = new PostItem(status2);
                        if (this.results.indexOf(item) < 0) {
                            this.results.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure shows a notification and is logged; nothing is rethrown.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
