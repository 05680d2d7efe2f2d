/*
 * Opens the activity's context menu for the clicked view on a plain click instead of a long press.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class OpenContextMenuClickListener implements View.OnClickListener {
	final SnsUserListBaseActivity activity;
	
	OpenContextMenuClickListener(SnsUserListBaseActivity a){
		activity=a;
	}
	
	public void onClick(View v) {
        activity.openContextMenu(v);
    }
}
