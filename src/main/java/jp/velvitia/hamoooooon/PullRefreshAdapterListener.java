/*
 * Ignores the ListView it receives; attachToList simply reloads the home timeline through
 * loadHomeTimeline(true).
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

/**
 * Callback that reloads the home timeline.
 */
class PullRefreshAdapterListener implements ListAttacher {

    final HelloSample sample;

    PullRefreshAdapterListener(HelloSample sample) {
        this.sample = sample;
    }

    @Override
    public void attachToList(ListView listView) {
        sample.loadHomeTimeline(true);
    }
}
