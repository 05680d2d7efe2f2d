/*
 * Calls the activity's onSelectionChanged when run.
 */
package jp.velvitia.hamoooooon;

class RefreshRunnable implements Runnable {
	final SnsUserListBaseActivity activity;
	RefreshRunnable(SnsUserListBaseActivity a){
		activity=a;
	}
	public void run() {
		activity.onSelectionChanged();
	}
}
