/*
 * Decrements the activity's shared progress counter and hides the progress view when it reaches
 * zero. A counter already at zero is left alone, so extra hides can't push it negative.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DirectMessageStoreHideProgressRunnable implements Runnable {
    final DirectMessageStoreListActivity activity;

    DirectMessageStoreHideProgressRunnable(DirectMessageStoreListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.progressCount > 0) {
            activity.progressCount--;
            if (activity.progressCount == 0) {
                activity.progressView.setVisibility(View.GONE);
            }
        }
    }
}
