/*
 * Receives each finished load's URL and bitmap, which may be null.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(String url, Bitmap bmp);
}
