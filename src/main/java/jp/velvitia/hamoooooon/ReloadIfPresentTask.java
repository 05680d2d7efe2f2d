/*
 * Runnable that calls the activity's onAccountChanged only when an item was given; a null item
 * does nothing, and exceptions are logged.
 */
package jp.velvitia.hamoooooon;

class ReloadIfPresentTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	ReloadIfPresentTask(
	final TwitterPostBaseActivity activity,
	final PostItem status) {
			this.activity = activity;
			this.tweet = status;
	}
	public void run() {
		if (tweet != null) {
			try {
				activity.onAccountChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
