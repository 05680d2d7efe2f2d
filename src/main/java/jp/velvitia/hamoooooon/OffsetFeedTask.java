/*
 * Loads one 20-post page of the Tumblr dashboard with saved credentials, sorts it and merges it
 * into the shared list. The page start is the loader's Offset parameter plus index times 20, so
 * tasks with indexes 0, 1, 2 cover consecutive pages.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class OffsetFeedTask implements Runnable {
    final FeedLoader feed;
    final int index;
    final List results;

    OffsetFeedTask(FeedLoader feed, int index, List results) {
        this.feed = feed;
        this.index = index;
        this.results = results;
    }

    public void run() {
        try {
            TumblrClient tumblr = TumblrClient.fromSavedCredentials();
            String offsetParam = this.feed.params.get("Offset");
            // A missing Offset means 0; a non-numeric value throws NumberFormatException, which
            // the catch passes to setError.
            int offset = offsetParam != null ? Integer.parseInt(offsetParam) : 0;
            // Example: Offset "40" and index 2 give 40 + 2 * 20 = 80, so the request asks for 20
            // posts starting at offset 80.
            List<PostItem> fl = tumblr.getDashboard(null, new Integer(offset + new Integer(this.index * 20).intValue()), new Integer(20));
            this.feed.sortPosts(fl);
            // Merged under the loader's lock, skipping posts already present by equality.
            synchronized (this.feed.lock) {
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
            e.printStackTrace();
            // Failures reach the loader through setError rather than a notification.
            this.feed.setError(e);
        }
    }
}
