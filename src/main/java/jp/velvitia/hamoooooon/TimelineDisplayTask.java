/*
 * Runnable that UserTimelineLoader posts to the UI thread; it shows the dialog of an already
 * analyzed TweetAnalyzer and prints any exception.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.TweetAnalyzer;

class TimelineDisplayTask implements Runnable {
    final TweetAnalyzer display;
    final UserTimelineLoader loader;

    TimelineDisplayTask(UserTimelineLoader loader, TweetAnalyzer display) {
        super();
        this.loader = loader;
        this.display = display;

    }

    @Override
    public void run() {
        try {
            display.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
