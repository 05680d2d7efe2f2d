/*
 * Increments the activity's shared progress counter, showing the progress view on the step from
 * zero. Overlapping tasks keep it shown until the matching hides bring the count back to zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DirectMessageStoreShowProgressRunnable implements Runnable {
    final DirectMessageStoreListActivity activity;

    DirectMessageStoreShowProgressRunnable(DirectMessageStoreListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.progressCount == 0) {
            activity.progressView.setVisibility(View.VISIBLE);
        }
        activity.progressCount++;
    }
}
