/*
 * Tells the activity's user adapter that its data changed, printing rather than throwing any
 * exception.
 */
package jp.velvitia.hamoooooon;

class UserLoadFailedRunnable implements Runnable {

	final TwitterUserIDListActivity activity;

	UserLoadFailedRunnable(TwitterUserIDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.userAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
