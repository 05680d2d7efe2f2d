/*
 * Fetches one Instagram feed request on a worker thread, using the string stored at this task's
 * index in the loader's idToStringMap as its third argument. The posts are sorted before the lock
 * is taken and then merged into the shared list without duplicates.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Same as the hashtag task, but it loads the user's Instagram feed with the mapped string as max_id.
 */
class InstagramSearchFeedTask implements Runnable {
    final FeedLoader feed;
    final int index;
    final List results;

    InstagramSearchFeedTask(FeedLoader feed, int index, List results) {
        this.feed = feed;
        this.index = index;
        this.results = results;
    }

    public void run() {
        try {
            String param = this.feed.idToStringMap.get(this.index);
            List<PostItem> fl = HamoooooonApplication.getInstance().getInstagramAccount().getFeed(null, null, param);
            // Sorting happens outside the lock so concurrent tasks wait only for the merge.
            this.feed.sortPosts(fl);
            synchronized (this.feed.lock) {
                // First writer copies the whole batch; later writers test each post with indexOf.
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
            // A failure leaves the list as it was, shows a notification and logs the trace.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
