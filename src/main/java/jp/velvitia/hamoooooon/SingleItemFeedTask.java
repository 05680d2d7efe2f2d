package jp.velvitia.hamoooooon;

import com.e.a.e.d;

import java.util.List;

/**
 * Re-fetches a Tumblr post using values from the given item. It copies i() across, then adds the
 * wrapped post.
 */
class SingleItemFeedTask implements Runnable {
    final d item;
    final TimelineLoader2 feed;
    final List results;

    SingleItemFeedTask(TimelineLoader2 feed, d item, List results) {
        this.feed = feed;
        this.item = item;
        this.results = results;
    }

    public void run() {
        try {
            d post = HamoooooonApplication.getInstance().getTumblrClient().e().a(this.item.a(), this.item.c());
            post.c(this.item.i());
            this.results.add(new PostItem(post));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
