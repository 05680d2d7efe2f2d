/*
 * Shows the activity's progress bar when the offset counter is zero, then counts one more pending
 * job. It pairs with the hide runnable.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

	class  FbUserListShowProgressRunnable implements Runnable {
		final FbUserListActivity activity;

		FbUserListShowProgressRunnable(FbUserListActivity activity){
			this.activity = activity;
		}
		@Override
		public void run(){
			if( activity.offset == 0 ) activity.progressBar.setVisibility(View.VISIBLE);
			activity.offset++;
		}
		
	}
