/*
 * Runnable that filters a tweet list through the sample's filterNewMentions and, when anything is
 * left, posts a StatusInsertRunnable to the UI thread that reads this object's flags and callback.
 * When nothing is left or an exception occurs, progress is hidden here if hideProgressWhenDone is
 * set.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class TimelineLoadRunnable implements Runnable {
    final boolean refreshAll;
    final InsertCountCallback callback;
    final HelloSample sample;
    final List tweets;
    final boolean hideProgressWhenDone;
    final boolean showUnread;

    TimelineLoadRunnable(HelloSample helloSample, List list, boolean refreshAll, boolean showUnread, InsertCountCallback insertCountCallback, boolean hideProgressWhenDone) {
        this.sample = helloSample;
        this.tweets = list;
        this.refreshAll = refreshAll;
        this.showUnread = showUnread;
        this.callback = insertCountCallback;
        this.hideProgressWhenDone = hideProgressWhenDone;
    }

    @Override
    public void run() {
        try {
            List filtered = this.sample.filterNewMentions(this.tweets);
            // An empty result never reaches the callback, so callers get no count of zero.
            if (filtered.size() > 0) {
                this.sample.getActivity().runOnUiThread(new StatusInsertRunnable(this, filtered));
            } else if (this.hideProgressWhenDone) {
                this.sample.hideProgress();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (this.hideProgressWhenDone) {
                this.sample.hideProgress();
            }
        }
    }
}
