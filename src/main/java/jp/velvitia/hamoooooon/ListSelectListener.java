/*
 * Handles a pick in the list chooser by adding the activity's currently selected users to the
 * chosen user list. The position given at construction is passed along to addUsersToUserList.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import twitter4j.User;
import twitter4j.UserList;

class ListSelectListener implements DialogInterface.OnClickListener {


	final UserListBaseActivity activity;
	final List members;
	final int position;


	ListSelectListener(final UserListBaseActivity activity, final List members, final int position) {
		this.activity = activity;
		this.members = members;
		this.position = position;
	}


	public void onClick(DialogInterface dialog, int which) {
		try {
			// which is the index of the tapped item, so members must be in the same order as the
			// chooser's items.
			UserList membership = (UserList) members.get(which);
			List<User> selected = activity.getSelectedUsers();
			// With nothing selected the click does nothing; any error, such as an index out of
			// range, is printed.
			if (selected.size() > 0) {
				activity.addUsersToUserList(membership, selected, position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
