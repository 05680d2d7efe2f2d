/*
 * Runnable that marks the activity's menu as closed by calling setMenuOpen(false).
 */
package jp.velvitia.hamoooooon;

class CloseMenuRunnable implements Runnable {
	final TwitterPostBaseActivity activity;
	CloseMenuRunnable(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void run() {
		activity.setMenuOpen(false);			
	}
}
