/*
 * UI-thread step after MembershipUpdateTask removes a user from a list. It deletes that list from
 * the activity's userLists and reloads the adapter.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class RemoveMembershipRunnable implements Runnable {


	final MembershipUpdateTask task;


	RemoveMembershipRunnable(final MembershipUpdateTask task) {
		this.task = task;
	}


	public void run() {
		try {
			for (final UserList oldMembership : task.dialog.activity.userLists) {
				// Lists are matched by id, not by object identity.
				if (task.dialog.membership.getId() == oldMembership.getId()) {
					task.dialog.activity.userLists.remove(oldMembership);
					task.dialog.activity.adapter.setItems(task.dialog.activity.userLists);
					task.dialog.activity.adapter.notifyDataSetChanged();
					// The loop stops right after the remove, so the for-each iterator never steps
					// over the changed list, and only the first match is removed.
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
