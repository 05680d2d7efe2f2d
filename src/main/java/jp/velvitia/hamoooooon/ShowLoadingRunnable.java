/*
 * Shows the web view progress bar when the first load starts and counts each load, so
 * HideLoadingRunnable hides it only after the last one finishes.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final WebViewActivity activity;
    ShowLoadingRunnable(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.loadCount == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.loadCount++;
    }
}
