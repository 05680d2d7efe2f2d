/*
 * Runs on a worker thread with no per-task input besides the loader and the shared list. Posts are
 * sorted with the loader's sortPosts outside the lock, then merged under feed.lock, skipping any
 * post already present by equality.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Loads Instagram's popular media, sorts them and merges them into the results.
 */
class InstagramSelfFeedTask implements Runnable {
    final FeedLoader feed;
    final List results;

    InstagramSelfFeedTask(FeedLoader feed, List results) {
        this.feed = feed;
        this.results = results;
    }

    public void run() {
        try {
            List<PostItem> fl = HamoooooonApplication.getInstance().getInstagramAccount().getPopularMedia();
            // Kept outside the synchronized block so sorting does not hold up other tasks.
            this.feed.sortPosts(fl);
            synchronized (this.feed.lock) {
                // An empty list takes the batch as is; a filled one gets only new posts.
                if (this.results.size() == 0) {
                    this.results.addAll(fl);
                } else {
                    for (PostItem item : fl) {
                        if (this.results.indexOf(item) < 0) {
                            this.results.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are reported by notification and stack trace, not rethrown.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
