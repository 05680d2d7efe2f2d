/*
 * UI-thread step after LoadListMembersTask: opens the user-list chooser with the fetched lists and
 * the task's listId and slug; errors are printed.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class MembersLoadedRunnable implements Runnable {

	final LoadListMembersTask task;
	final List members;


	MembersLoadedRunnable(final LoadListMembersTask task, final List members) {
		this.task = task;
		this.members = members;
	}


	public void run() {
		try {
			task.activity.showUserListChooser(task.listId, task.slug, members);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
