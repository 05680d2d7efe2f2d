package jp.velvitia.hamoooooon;

/**
 * Posted to the UI thread after unread highlight is determined to be
 * appropriate.
 */
class UnreadHighlightRefreshTask implements Runnable {

    final UnreadHighlightTask parent;

    UnreadHighlightRefreshTask(UnreadHighlightTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // Runs on the UI thread and reaches the activity through the posting task.
            parent.sample.refreshUnreadHighlight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
