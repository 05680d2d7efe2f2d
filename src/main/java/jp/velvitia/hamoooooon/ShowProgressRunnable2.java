package jp.velvitia.hamoooooon;

import android.view.View;

class ShowProgressRunnable2 implements Runnable {
    final DirectMessageStoreListActivity activity;

    ShowProgressRunnable2(DirectMessageStoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts outstanding tasks; only the first one shows the progress view.
     */
    public void run() {
        if (activity.progressCount == 0) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
        activity.progressCount++;
    }
}
