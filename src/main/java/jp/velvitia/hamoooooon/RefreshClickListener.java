/*
 * Click handler that leaves selection mode by calling setSelectionMode with false and a null list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import java.util.List;

class RefreshClickListener implements View.OnClickListener {


	final UserListBaseActivity activity;


	RefreshClickListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(View view) {
		activity.setSelectionMode(false, (List) null);
	}


}
