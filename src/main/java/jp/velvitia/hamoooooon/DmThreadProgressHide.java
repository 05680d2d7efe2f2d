/*
 * Ends one load in the conversation view. loadState drops by one, and the progress bar hides at
 * zero; a call when it is already zero is ignored.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DmThreadProgressHide implements Runnable {
	final DirectMessageStoreThreadActivity activity;
	DmThreadProgressHide(DirectMessageStoreThreadActivity thisActivity){activity=thisActivity;}
	@Override
	public void run() {
		if(activity.loadState>0){
			activity.loadState--;
			if(activity.loadState==0){
					activity.progressBar.setVisibility(View.GONE);
			}
		}
	}

}
