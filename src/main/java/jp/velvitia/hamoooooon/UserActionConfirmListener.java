/*
 * Confirm handler that reads the activity's selection when clicked, not when the dialog was built,
 * and unfollows those users; an empty selection does nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import twitter4j.User;

class UserActionConfirmListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;


	UserActionConfirmListener(final UserListBaseActivity activity) {
		this.activity = activity;
	}


	public void onClick(DialogInterface dialog, int which) {
		final List<User> users = activity.getSelectedUsers();
		if (users.size() > 0) {
			activity.unfollowUsers(users);
		}
	}


}
