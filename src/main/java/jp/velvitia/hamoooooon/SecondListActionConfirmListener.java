package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class SecondListActionConfirmListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	final List users;
	SecondListActionConfirmListener(SnsUserListBaseActivity a,List l){
		activity=a;
		users = l;
	}
	/**
	 * Reports as spam the users in the list given at construction; an empty list does nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (users.size() > 0) {
			activity.reportUsersAsSpam(users);
		}
	}
}
