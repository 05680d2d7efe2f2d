/*
 * Runs on the UI thread after MembershipUpdateTask adds a user to a list: it appends the returned
 * list to the activity's userLists and pushes that whole list back into the adapter.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class AddMembershipRunnable implements Runnable {


	final MembershipUpdateTask task;
	final UserList membership;


	AddMembershipRunnable(final MembershipUpdateTask task, final UserList membership) {
		this.task = task;
		this.membership = membership;
	}


	public void run() {
		try {
			// A null result from the add call leaves the screen unchanged.
			if (membership != null) {
				task.dialog.activity.userLists.add(membership);
				task.dialog.activity.adapter.setItems(task.dialog.activity.userLists);
				task.dialog.activity.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
