/*
 * Passes the given list to a FeedlyClient's markAsRead on a worker thread, skipping the call for
 * an empty list and only logging failures.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.feedly.FeedlyClient;

class ListCallbackTask implements Runnable {
    final FeedLoader feed;
    final List results;
    final FeedlyClient callback;

    ListCallbackTask(FeedLoader feed, List results, FeedlyClient callback) {
        this.feed = feed;
        this.results = results;
        this.callback = callback;
    }

    public void run() {
        try {
            // An empty list makes no request at all.
            if (this.results.size() > 0) {
                this.callback.markAsRead(this.results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
