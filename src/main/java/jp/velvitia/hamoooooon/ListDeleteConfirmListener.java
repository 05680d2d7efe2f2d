package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ListDeleteConfirmListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;
	final List users;


	ListDeleteConfirmListener(final UserListBaseActivity activity, final List users) {
		this.activity = activity;
		this.users = users;
	}


	/**
	 * Reports as spam the users captured when the dialog was built. An empty list skips the call.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (users.size() > 0) {
			activity.reportUsersAsSpam(users);
		}
	}


}
