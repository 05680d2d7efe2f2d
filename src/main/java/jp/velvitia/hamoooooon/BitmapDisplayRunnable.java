/*
 * Sets a bitmap on an ImageView when run; displayImage posts it with runOnUiThread so the view is
 * touched on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapDisplayRunnable implements Runnable {
	
	final ImageView imageView;
	final Bitmap bitmap;
	
	BitmapDisplayRunnable(final ImageView imageView, final Bitmap bitmap) {
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		try {
			this.imageView.setImageBitmap(this.bitmap);
		} catch (Exception e) {
			// Failures are only printed, and the view keeps its previous image.
			e.printStackTrace();
		}
	}
}
