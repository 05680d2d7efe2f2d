/*
 * Reads the posts of one account's Tumblr blog with saved credentials, sorts them with the
 * loader's sortPosts and merges them into the shared list. The merge holds the loader's lock and
 * skips posts already present by equality.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class TumblrPostsFeedTask implements Runnable {
    /**
     * Account whose tumblrHostName names the blog to read.
     */
    final PostAccount account;
    final FeedLoader feed;
    final List results;

    TumblrPostsFeedTask(FeedLoader feed, PostAccount account, List results) {
        this.feed = feed;
        this.account = account;
        this.results = results;
    }

    public void run() {
        try {
            // The host name is passed as the blog identifier; the remaining arguments are passed
            // as null.
            String userName = this.account.tumblrHostName;
            List<PostItem> fl = TumblrClient.fromSavedCredentials().getBlogPosts(userName, null, null, null, null, null);
            // Sorting outside the lock keeps the critical section to the merge only.
            this.feed.sortPosts(fl);
            synchronized (this.feed.lock) {
                // First writer copies the batch; later writers add only posts indexOf does not
                // find.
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
            // Any failure shows a notification through AppHelper and is logged.
            AppHelper.showNotification(this.feed.context, "Fail to get instagram feed", 0);
            e.printStackTrace();
        }
    }
}
