/*
 * Loads the media of one account's Instagram user id, sorts it with the loader's sortPosts and
 * merges it into a list shared by several feed tasks. The merge happens under the loader's lock
 * and skips posts already present by equality.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

class InstagramUserFeedTask implements Runnable {
    /**
     * Account whose Instagram user id selects the media to load.
     */
    final PostAccount account;
    final FeedLoader feed;
    final List results;

    InstagramUserFeedTask(FeedLoader feed, PostAccount account, List results) {
        this.feed = feed;
        this.account = account;
        this.results = results;
    }

    public void run() {
        try {
            // A null account or user id ends in the catch below rather than escaping run.
            List<PostItem> fl = HamoooooonApplication.getInstance().getInstagramAccount().getUserMedia(this.account.getInstagramUserId(), null, null, null);
            this.feed.sortPosts(fl);
            // Same lock as the other feed tasks, so they never merge at the same time.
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
            // Failures show a notification and are logged.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
