/*
 * Counterpart of ProgressShowRunnable: decrements the shared counter and hides the progress bar
 * once the counter reaches zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressHideRunnable implements Runnable{

	final TumblrUserListActivity activity;
	
	ProgressHideRunnable(TumblrUserListActivity a){
		this.activity=a;
	}
	
	@Override
	public void run() {
		// A call made while the counter is already zero does nothing.
		if(activity.currentPage2>0){
			activity.currentPage2--;
			if(activity.currentPage2==0){
				activity.progressBar.setVisibility(View.GONE);
			}
		}		
	}

}
