package jp.velvitia.hamoooooon;

/**
 * Runnable that calls onNothing on the activity, logging any exception.
 */
class RefreshTimelineTask implements Runnable {
	final TwitterPostBaseActivity activity;
	RefreshTimelineTask(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void run() {
		try {
			activity.onNothing();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
