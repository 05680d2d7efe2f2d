/*
 * Insert callback for paged fetches: shows an "insert Status:" notification with the count, only
 * when some were inserted and the sample is not paused.
 */
package jp.velvitia.hamoooooon;

class InsertCountLogger implements InsertCountCallback {
    final PagedHomeTimelineFetcher parent;

    InsertCountLogger(PagedHomeTimelineFetcher parent) {
        this.parent = parent;
    }

    @Override
    public void onInserted(int count) {
        if (count > 0 && !this.parent.sample.isPaused) {
            AppHelper.showNotification(this.parent.sample, "insert Status:" + count, 0);
        }
    }
}
