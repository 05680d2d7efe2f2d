/*
 * Confirm-button handler that passes the users captured when the dialog was built to the
 * activity's blockUsers; with an empty list the click does nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class BlockUsersConfirmListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;
	final List users;


	BlockUsersConfirmListener(final UserListBaseActivity activity, final List users) {
		this.activity = activity;
		this.users = users;
	}


	public void onClick(DialogInterface dialog, int which) {
		if (users.size() > 0) {
			activity.blockUsers(users);
		}
	}


}
