package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory picture cache, sized to an eighth of the heap (in kilobytes).
 */
public class BitmapCache {
	static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};

	public static Bitmap get(String key) {
		return cache.get(key);
	}

	public static void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			cache.put(key, bitmap);
		}
	}

	public static void clear() {
		cache.evictAll();
	}

	/**
	 * The saved picture of account number.
	 */
	public static Bitmap getBitmap(int number) {
		return IconCache.getIcon(number);
	}
}
