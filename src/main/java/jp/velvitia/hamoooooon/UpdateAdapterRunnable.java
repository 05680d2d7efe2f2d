/*
 * UI-thread step after LoadMembershipsTask: loads the activity's userLists into its adapter and
 * redraws the list; errors are printed.
 */
package jp.velvitia.hamoooooon;

class UpdateAdapterRunnable implements Runnable {

	final LoadMembershipsTask task;


	UpdateAdapterRunnable(final LoadMembershipsTask task) {
		this.task = task;
	}


	public void run() {
		try {
			task.activity.adapter.setItems(task.activity.userLists);
			task.activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
