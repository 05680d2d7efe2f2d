/*
 * Decrements the web view activity's pending-load counter and hides the progress bar once it
 * reaches zero; ShowLoadingRunnable does the matching increment.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final WebViewActivity activity;
    HideLoadingRunnable(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The guard keeps the counter from going below zero when hides outnumber shows.
        if (activity.loadCount > 0) {
            activity.loadCount--;
            if (activity.loadCount == 0) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
