/*
 * Click handler that opens the context menu registered for the clicked view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class UserSelectMenuClickListener implements View.OnClickListener {


	final UserListBaseActivity activity;


	UserSelectMenuClickListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(View v) {
		activity.openContextMenu(v);
	}


}
