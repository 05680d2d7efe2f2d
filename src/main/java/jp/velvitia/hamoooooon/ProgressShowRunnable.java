/*
 * Shows the progress bar only when the shared counter goes from zero to one, and increments the
 * counter once on every call.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ProgressShowRunnable implements Runnable{

	final TumblrUserListActivity activity;
	
	ProgressShowRunnable(TumblrUserListActivity a){
		this.activity=a;
	}
	
	@Override
	public void run() {
		if(activity.currentPage2==0){
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.currentPage2++;		
	}

}
