/*
 * Answers attachToList by calling the activity's startLoading, whatever list is passed in.
 */
package jp.velvitia.hamoooooon;

import android.widget.ListView;

class TumblrUserListRefreshListener implements ListAttacher{

	final TumblrUserListActivity activity;
	
	TumblrUserListRefreshListener(TumblrUserListActivity a){
		this.activity=a;
	}
	
	@Override
	public void attachToList(ListView list) {
		activity.startLoading();
		
	}

}
