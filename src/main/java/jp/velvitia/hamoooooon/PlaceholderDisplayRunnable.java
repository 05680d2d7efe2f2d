/*
 * Shows the loading drawable in an ImageView; displayImage posts it to the UI thread on a cache
 * miss.
 */
package jp.velvitia.hamoooooon;

import android.widget.ImageView;

final class PlaceholderDisplayRunnable implements Runnable {
	
	final ImageView imageView;
	
	PlaceholderDisplayRunnable(final ImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		ImageLoader.showResourceImage(this.imageView, R.drawable.loading);
	}
}
