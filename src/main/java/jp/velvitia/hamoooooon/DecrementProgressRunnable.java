/*
 * Lowers the activity's shared loading counter and hides the progress bar when the counter reaches
 * zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DecrementProgressRunnable implements Runnable {
    private final MessageWrapperListActivity activity;

    DecrementProgressRunnable(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The guard keeps the count from going below zero when decrements outnumber increments.
        if (activity.loadingCount > 0) {
            activity.loadingCount--;
            if (activity.loadingCount == 0)
                activity.progressBar.setVisibility(View.GONE);
        }
    }

}
