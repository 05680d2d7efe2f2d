/*
 * UI-thread runnable built by TimelineLoadRunnable that inserts the filtered tweets with the
 * parent's refreshAll and showUnread flags and reports the inserted count to the parent's
 * callback, if any.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class StatusInsertRunnable implements Runnable {
    final TimelineLoadRunnable parent;
    final List tweets;

    StatusInsertRunnable(TimelineLoadRunnable timelineLoadRunnable, List list) {
        this.parent = timelineLoadRunnable;
        this.tweets = list;
    }

    @Override
    public void run() {
        try {
            int inserted = this.parent.sample.insertTweets(this.tweets, this.parent.refreshAll, this.parent.showUnread);
            if (this.parent.callback != null) {
                this.parent.callback.onInserted(inserted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so progress is hidden even when insertion throws, provided the parent
            // asked for it.
            if (this.parent.hideProgressWhenDone) {
                try {
                    this.parent.sample.hideProgress();
                } catch (Exception unused) {
                }
            }
        }
    }
}
