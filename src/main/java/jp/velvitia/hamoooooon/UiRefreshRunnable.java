/*
 * Runs on the UI thread, posted by ImageLoadRunnable, and tells that task's activity that its
 * account data changed; exceptions are only printed.
 */
package jp.velvitia.hamoooooon;

class UiRefreshRunnable implements Runnable {
	final ImageLoadRunnable task;
	UiRefreshRunnable(ImageLoadRunnable task){
		this.task=task;
	}

	@Override
	public void run() {
		try {
			TwitterPostBaseActivity ac=task.activity;
			ac.onAccountChanged();
		} catch (Exception e) {
		e.printStackTrace();
	}
	}
}
