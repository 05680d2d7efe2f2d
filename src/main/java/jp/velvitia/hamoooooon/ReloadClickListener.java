/*
 * Clicking leaves multi-select mode through setSelectMode(false, null).
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final SnsUserListBaseActivity activity;
	ReloadClickListener (SnsUserListBaseActivity a){
		activity=a;
	}
	
	public void onClick(View v) {
        activity.setSelectMode(false, null);
    }
}
