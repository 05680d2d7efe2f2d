/*
 * Runnable that calls the activity's onNothing, logging any exception so it does not escape run.
 */
package jp.velvitia.hamoooooon;

class MoveTopUpdateRunnable implements Runnable {
	final TwitterPostBaseActivity activity;
	MoveTopUpdateRunnable(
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
