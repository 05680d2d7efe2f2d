/*
 * Pairs with ProgressShowTask through the shared pendingLoadCount. Each finished load lowers it,
 * and the bar hides only when it reaches zero. The guard keeps the count from going below zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * Hides the progress bar when work ends.
 */
class ProgressHideTask implements Runnable {

    final HelloSample sample;

    ProgressHideTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        if (sample.pendingLoadCount > 0) {
            sample.pendingLoadCount--;
            if (sample.pendingLoadCount == 0) {
                sample.progressBar.setVisibility(View.GONE);
            }
        }
        sample.updateTitle();
    }
}
