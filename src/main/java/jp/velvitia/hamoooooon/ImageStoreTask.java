/*
 * Saves downloaded bytes by URL through BitmapFileCache; loadBitmap starts it when saveCache is
 * set and key caching is not used.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.imageloader.BitmapFileCache;

final class ImageStoreTask implements Runnable {
	
	final String url;

	final byte[] data;
	
	ImageStoreTask(final String url, final byte[] data) {
		this.url = url;
		this.data = data;
	}
	
	@Override
	public void run() {
		try {
			BitmapFileCache.saveBytes(this.url, this.data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
