/*
 * Dialog button handler that adds a user to a list or removes them, depending on remove. It shows
 * dialog 701 and starts MembershipUpdateTask on a new thread, reading the fields held here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import twitter4j.UserList;

class ToggleMembershipListener implements DialogInterface.OnClickListener {


	final UserListListActivity activity;
	final boolean remove;
	final UserList membership;
	final long userId;


	ToggleMembershipListener(final UserListListActivity activity, final boolean remove, final UserList membership, final long userId) {
		this.activity = activity;
		this.remove = remove;
		this.membership = membership;
		this.userId = userId;
	}


	public void onClick(DialogInterface dialog, int which) {
		// The dialog is shown before the thread starts; MembershipUpdateTask removes it in its
		// finally block.
		activity.showDialog(701);
		new Thread(new MembershipUpdateTask(this)).start();
	}


}
