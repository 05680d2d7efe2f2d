/*
 * Starts one load in the conversation view: the bar is shown only on the step from zero to one,
 * and loadState always rises.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DmThreadProgressShow implements Runnable {
	final DirectMessageStoreThreadActivity activity;
	DmThreadProgressShow(DirectMessageStoreThreadActivity thisActivity){activity=thisActivity;}
	@Override
	public void run() {
		if(activity.loadState==0){
				activity.progressBar.setVisibility(View.VISIBLE);
		}
		activity.loadState++;
	}
}
