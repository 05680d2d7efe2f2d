/*
 * Removes the task's user from the activity's list adapter and refreshes the list, printing rather
 * than throwing any exception.
 */
package jp.velvitia.hamoooooon;

class RemoveItemRunnable implements Runnable
{

	final UnblockTwitterUserTask task;

	RemoveItemRunnable(UnblockTwitterUserTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try {
			task.activity.userAdapter.remove(task.user);
			task.activity.userAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
