/*
 * UI runnable that reads the sample's last marked tweet id, resets it to -1, then scrolls to that
 * tweet with retry. The reset keeps TimelineInsertCallback from scheduling the same jump again.
 */
package jp.velvitia.hamoooooon;

class PositionRestoreRunnable implements Runnable {
    final TimelineInsertCallback parent;

    PositionRestoreRunnable(TimelineInsertCallback timelineInsertCallback) {
        this.parent = timelineInsertCallback;
    }

    @Override
    public void run() {
        try {
            long marked = this.parent.task.sample.getLastMarkedId();
            this.parent.task.sample.setLastMarkedId(-1);
            this.parent.task.sample.scrollToTweetWithRetry(marked, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
