/*
 * UI-thread task that shows the given trends in a TrendListDialogFragment under the tag "dialog1";
 * any failure to show it is only logged.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.dialog.TrendListDialogFragment;

class ShowTrendListTask implements Runnable {
	final twitter4j.Trends trends;

    @Override
	public void run() {
		try {
			TrendListDialogFragment.newInstance(trends).show(activity.getSupportFragmentManager(), "dialog1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final TwitterPostBaseActivity activity;

    ShowTrendListTask(TwitterPostBaseActivity activity, twitter4j.Trends trends) {
        this.activity = activity;
        this.trends = trends;
    }
}
