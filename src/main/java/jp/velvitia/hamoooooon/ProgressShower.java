/*
 * Under the same lock as ProgressHider, shows the bar on the first request (count 0 to 1) and
 * increments the count. Two shows therefore need two hides before the bar disappears.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressShower implements Runnable {
	final SearchResultListActivity activity;
	ProgressShower(SearchResultListActivity activity){
		this.activity = activity;
	}
	public void run(){
		synchronized (activity.lock) {
			if (activity.retryCount == 0) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.retryCount++;
		}
	}
}
