package jp.velvitia.hamoooooon;

/**
 * UI-thread step that opens or closes the activity's loading spinner.
 */
class ProgressDialogRunnable implements Runnable {
	final TwitterPostBaseActivity activity;
	final boolean shown;

	ProgressDialogRunnable(TwitterPostBaseActivity activity, boolean shown) {
		this.activity = activity;
		this.shown = shown;
	}

	@Override
	public void run() {
		activity.setProgressDialogShown(shown);
	}
}
