/*
 * Reads up to 100 statuses of the home timeline for the Twitter account chosen by index, converts
 * each to a PostItem and merges them into a shared list under the loader's lock, skipping statuses
 * already present by equality.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;

class TwitterHomeTimelineTask implements Runnable {
    final FeedLoader feed;
    /**
     * Account number passed to createTwitter, not a position in results.
     */
    final int index;
    final List results;

    TwitterHomeTimelineTask(FeedLoader feed, int index, List results) {
        this.feed = feed;
        this.index = index;
        this.results = results;
    }

    public void run() {
        try {
            Twitter twitter = AppHelper.getInstance2().createTwitter(this.feed.context, this.index);
            Paging paging = new Paging();
            // Asks for 100 statuses in one request; only that single page is read.
            paging.setCount(Integer.valueOf(100));
            ResponseList<Status> list = twitter.getHomeTimeline(paging);
            // The network call finishes before the lock is taken, so only the merge is serialized.
            synchronized (this.feed.lock) {
                if (this.results.size() == 0) {
                    // An empty list takes every status directly without a duplicate check.
                    for (Status status : list) {
                        this.results.add(new PostItem(status));
                    }
                } else {
                    for (Status status2 : list) {
                        PostItem item = new PostItem(status2);
                        if (this.results.indexOf(item) < 0) {
                            this.results.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged, with no notification.
            e.printStackTrace();
        }
    }
}
