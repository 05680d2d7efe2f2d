package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuClickListener2 implements View.OnClickListener {


	final UserListBaseActivity activity;


	ContextMenuClickListener2(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	/**
	 * Opens the context menu for the clicked view, which must be registered for one.
	 */
	public void onClick(View v) {
		activity.openContextMenu(v);
	}


}
