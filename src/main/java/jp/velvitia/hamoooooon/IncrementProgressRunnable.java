/*
 * Raises the activity's shared loading counter, showing the progress bar only on the step from
 * zero to one.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class IncrementProgressRunnable implements Runnable {
    private final MessageWrapperListActivity activity;

    IncrementProgressRunnable(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingCount == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.loadingCount++;
    }
}
