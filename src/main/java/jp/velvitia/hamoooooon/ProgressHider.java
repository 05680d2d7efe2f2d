/*
 * Under the activity's lock, decrements its count of pending progress requests and hides the bar
 * only when the count reaches zero. A call made at zero changes nothing.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressHider implements Runnable {
	final SearchResultListActivity activity;
	ProgressHider(SearchResultListActivity activity){
		this.activity = activity;
	}
	public void run(){
		synchronized (activity.lock) {
			if (activity.retryCount > 0) {
				activity.retryCount--;
				if (activity.retryCount == 0) {
					activity.progressBar.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
