/*
 * Runnable that removes dialog 701 from the activity of the given LocationRetryCallback.
 */
package jp.velvitia.hamoooooon;

class DismissDialogTask implements Runnable {

	final LocationRetryCallback parent;

	DismissDialogTask(final LocationRetryCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Any exception from the removal is swallowed.
			parent.activity.removeDialog(701);
		} catch (Exception ex) {

		}
	}
}
