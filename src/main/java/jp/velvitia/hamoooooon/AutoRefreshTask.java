/*
 * Timer task that refreshes the home timeline on each run, printing exceptions so they do not end
 * the Timer thread.
 */
package jp.velvitia.hamoooooon;

import java.util.TimerTask;

class AutoRefreshTask extends TimerTask {
    final HelloSample sample;

    public AutoRefreshTask(HelloSample helloSample) {
        super();
        this.sample = helloSample;
    }

    @Override
    public void run() {
        try {
            this.sample.refreshHomeTimeline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
