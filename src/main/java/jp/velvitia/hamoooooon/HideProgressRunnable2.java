package jp.velvitia.hamoooooon;

import android.view.View;

class HideProgressRunnable2 implements Runnable {
    final DirectMessageStoreListActivity activity;

    HideProgressRunnable2(DirectMessageStoreListActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the progress view when the last outstanding task ends. Calls at zero are ignored, so
     * the count never goes negative.
     */
    public void run() {
        if (activity.progressCount > 0) {
            activity.progressCount--;
            if (activity.progressCount == 0) {
                activity.progressView.setVisibility(View.GONE);
            }
        }
    }
}
