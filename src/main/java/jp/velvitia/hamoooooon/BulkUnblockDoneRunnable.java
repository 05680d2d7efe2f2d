/*
 * UI-thread step after BulkUnblockTask: takes the unblocked user ids off the activity's list and
 * leaves selection mode; errors are printed.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class BulkUnblockDoneRunnable implements Runnable {


	final BulkUnblockTask task;
	final List list;


	BulkUnblockDoneRunnable(final BulkUnblockTask task, final List list) {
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
