/*
 * UI runnable posted by TimelineInsertCallback that restores the sample's scroll position with
 * true, printing any exception.
 */
package jp.velvitia.hamoooooon;

class ScrollToLatestRunnable implements Runnable {
    final TimelineInsertCallback parent;

    ScrollToLatestRunnable(TimelineInsertCallback timelineInsertCallback) {
        this.parent = timelineInsertCallback;
    }

    @Override
    public void run() {
        try {
            this.parent.task.sample.restoreScrollPosition(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
