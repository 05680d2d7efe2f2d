/*
 * Runnable that asks the activity of the given ImagePostTask to show its image-post failure
 * dialog, printing any exception.
 */
package jp.velvitia.hamoooooon;

class ImagePostFailDialogRunnable implements Runnable {
	final ImagePostTask parent;
	
	ImagePostFailDialogRunnable(final ImagePostTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			parent.activity.showFailImagePostDialog();
		} catch (final Exception e) { e.printStackTrace(); }
	}
}
