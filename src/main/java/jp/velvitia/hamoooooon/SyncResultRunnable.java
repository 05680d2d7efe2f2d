/*
 * Hands the removed and added id arrays from UserIdsSyncRunnable to the activity's jump dialog on
 * the UI thread; either array may be null when that side is empty.
 */
package jp.velvitia.hamoooooon;

class SyncResultRunnable implements Runnable {

	final long[] rBuff;
	final long[] aBuff;
	final UserIdsSyncRunnable parent;

	SyncResultRunnable(UserIdsSyncRunnable parent, long[] rBuff, long[] aBuff) {
		this.parent = parent;
		this.rBuff = rBuff;
		this.aBuff = aBuff;

	}

	public void run() {
		try {
			parent.activity.showJumpDialog(rBuff, aBuff);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
