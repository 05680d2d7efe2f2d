/*
 * Posted to the UI thread by RetweetTask; reaches the activity through the dialog listener and
 * turns selection mode off.
 */
package jp.velvitia.hamoooooon;

class ResetSelectionTask implements Runnable {
	final RetweetTask parent;
	ResetSelectionTask(
	final RetweetTask parent) {
			this.parent = parent;
	}
	public void run() {
		try {
			parent.parent.activity.setSelectionMode(
					false,
					0,
					null
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
