/*
 * UI-thread step that opens the list chooser with the fetched lists and the parent task's index
 * and list name; a failure is only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class RemoveListMemberUiTask implements Runnable {
	final List users;

    @Override
	public void run() {
		try {
			parent.activity.showUserListChooser(parent.index, parent.listName, users);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    final RemoveListMemberTask parent;

    RemoveListMemberUiTask(RemoveListMemberTask parent, List users) {
        this.parent = parent;
        this.users = users;
    }	
}
