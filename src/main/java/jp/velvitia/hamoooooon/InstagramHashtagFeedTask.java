/*
 * Loads recent Instagram media for one hashtag, sorts it with the loader's sortPosts and merges it
 * into a shared list. The tag string comes from the loader's idToStringMap at this task's index.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class InstagramHashtagFeedTask implements Runnable {
    final FeedLoader feed;
    final int index;
    final List results;

    InstagramHashtagFeedTask(FeedLoader feed, int index, List results) {
        this.feed = feed;
        this.index = index;
        this.results = results;
    }

    public void run() {
        try {
            // The index is a key into idToStringMap, not a position in results.
            String param = this.feed.idToStringMap.get(this.index);
            List<PostItem> fl = HamoooooonApplication.getInstance().getInstagramAccount().getTagMedia(param, null);
            // Sorting runs before taking the lock, so only the merge blocks other tasks.
            this.feed.sortPosts(fl);
            // Adds everything when the list is empty; otherwise only posts not already present by
            // equality.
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
            // Any failure shows a notification and is logged; nothing is rethrown.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
