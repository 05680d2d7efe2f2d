/*
 * Posted to the UI thread by RemoveListMembersTask. It drops the removed ids from the activity's
 * list and then leaves select mode.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class ListMembersRefreshTask implements Runnable {
	final RemoveListMembersTask task;
	final List removedIds;
	ListMembersRefreshTask(RemoveListMembersTask a, List r){
		task=a;
		removedIds=r;
	}
	public void run() {
		try {
			task.activity.removeUsersById(removedIds);
			task.activity.setSelectMode(false, null);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
