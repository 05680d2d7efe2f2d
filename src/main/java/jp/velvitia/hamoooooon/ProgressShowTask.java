/*
 * Counts one started load in pendingLoadCount and shows the bar only on the step from 0 to 1; a
 * second load only raises the count to 2.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

/**
 * Shows the progress bar when work begins.
 */
class ProgressShowTask implements Runnable {

    final HelloSample sample;

    ProgressShowTask(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void run() {
        if (sample.pendingLoadCount == 0) {
            sample.progressBar.setVisibility(View.VISIBLE);
        }
        sample.pendingLoadCount++;
    }
}
