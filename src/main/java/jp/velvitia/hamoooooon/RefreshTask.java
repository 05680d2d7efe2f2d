package jp.velvitia.hamoooooon;

/**
 * Runnable that closes the activity menu via setMenuOpen(false).
 */
class RefreshTask implements Runnable {
	final TwitterPostBaseActivity activity;
	RefreshTask(
	final TwitterPostBaseActivity activity) {
			this.activity = activity;
	}
	public void run() {
		activity.setMenuOpen(false);			
	}
}
