/*
 * Tells the activity's user adapter that its data changed so the list redraws; does nothing while
 * the adapter is null and prints any exception.
 */
package jp.velvitia.hamoooooon;

class AdapterRefreshRunnable implements Runnable {
	
	final SnsUserListActivity activity;
	
	AdapterRefreshRunnable(SnsUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (activity.userAdapter != null) {
				activity.userAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
