/*
 * Insert callback for HomeTimelineLoadTask that queues UI work after insertion: scrolling to
 * latest when the startup restore preference is on, and jumping to the last marked tweet when its
 * id is 0 or more.
 */
package jp.velvitia.hamoooooon;

class TimelineInsertCallback implements InsertCountCallback {
    final HomeTimelineLoadTask task;

    TimelineInsertCallback(HomeTimelineLoadTask parentTask) {
        this.task = parentTask;
    }

    @Override
    public void onInserted(int count) {
        if (PreferenceKey.STARTUP_TIMELINE_POS_RESTORE.getBoolean(this.task.sample)) {
            this.task.sample.runOnUiThread(new ScrollToLatestRunnable(this));
        }
        // Both runnables can be posted by one call; the scroll to latest is posted first.
        if (this.task.sample.getLastMarkedId() >= 0) {
            this.task.sample.runOnUiThread(new PositionRestoreRunnable(this));
        }
    }
}
