/*
 * Writes downloaded bytes to BitmapFileCache under a key and URL; loadBitmap runs it on a
 * minimum-priority thread, and failures are only printed.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.imageloader.BitmapFileCache;

final class CacheSaveTask implements Runnable {

	final String key;
	final String url;

	final byte[] data;

	CacheSaveTask(final String key, final String url, final byte[] data) {
		this.key = key;
		this.url = url;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			BitmapFileCache.getInstance().saveBytesForKey(this.key, this.url, this.data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
