package jp.velvitia.hamoooooon;

class AdapterRefreshRunnable3 implements Runnable {

	final UserListActivity activity;

	AdapterRefreshRunnable3(UserListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			// The refresh is skipped while userAdapter is still null.
			if (activity.userAdapter != null) {
				activity.userAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
