package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ListActionConfirmListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	final List users;
	
	ListActionConfirmListener(SnsUserListBaseActivity a,List l){
		activity=a;
		users = l;
	}
	
	/**
	 * Blocks the users in the list given at construction; an empty list does nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		if (users.size() > 0) {
			activity.blockUsers(users);
		}
	}
}
