/*
 * UI-thread step after BulkRemoveFromListTask: takes the removed user ids off the activity's list
 * and leaves selection mode; errors are printed, not thrown.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class BulkRemoveFromListDoneRunnable implements Runnable {


	final BulkRemoveFromListTask task;
	final List list;


	BulkRemoveFromListDoneRunnable(final BulkRemoveFromListTask task, final List list) {
		this.task = task;
		this.list = list;
	}


	public void run() {
		try {
			task.activity.removeUsers(list);
			task.activity.setSelectionMode(false, (List) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
