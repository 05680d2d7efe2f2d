/*
 * Decrements the activity's offset counter of pending work and hides the progress bar when it
 * returns to zero. The counter never goes below zero.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

	class  FbUserListHideProgressRunnable implements Runnable {
		final FbUserListActivity activity;
	
		FbUserListHideProgressRunnable(FbUserListActivity activity){
			this.activity = activity;
		}
		@Override
		public void run(){
			if( activity.offset > 0 ){
				activity.offset--;
				if(activity.offset == 0 ) activity.progressBar.setVisibility(View.GONE);
			}
		}
		
	}
