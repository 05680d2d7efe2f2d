/*
 * Runs on the UI thread, posted by LoadBitmapTask. It sets the loaded drawable as the banner
 * view's background, printing any exception.
 */
package jp.velvitia.hamoooooon;

import android.graphics.drawable.BitmapDrawable;

class SetBackgroundRunnable implements Runnable {
	SetBackgroundRunnable(LoadBitmapTask task, BitmapDrawable drawable) {
		this.task = task;
		this.drawable = drawable;
	}

	final LoadBitmapTask task;
	final BitmapDrawable drawable;

	public void run() {
		try {
			task.activity.bannerView.setBackgroundDrawable(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
