/*
 * Tells the activity which group id was deleted, boxing it as Long; errors are printed.
 */
package jp.velvitia.hamoooooon;

class NotifyDeletedRunnable implements Runnable {
	final DeleteUserGroupRunnable task;
	NotifyDeletedRunnable(DeleteUserGroupRunnable task){
		this.task = task;
	}
	public void run() {
		try{
			Long value = new Long(task.group.id);
			task.activity.onDataChanged(value);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
