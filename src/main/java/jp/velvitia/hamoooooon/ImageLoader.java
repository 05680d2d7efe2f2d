/*
 * Shows remote images in ImageViews through the application's bitmap cache, with an AsyncTask for
 * cache misses. displayImage tags the view with its URL, then either shows a cached bitmap at once
 * or shows a loading placeholder and starts a task. That task loads the image through BitmapLoader
 * and caches it in the background. On the UI thread it sets the bitmap only if the view's tag
 * still equals that URL, so a view reused for another URL keeps its newer image.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

	public static void setImageTag(ImageView v, String tag) {
		v.setTag(tag);
	}

	/**
	 * Returns an empty string for a missing tag, and also for a non-String tag through the caught
	 * ClassCastException, so setBitmap can compare without null checks.
	 */
	private static String getImageTag(ImageView v) {

		String tag = "";
		try {
			tag = (String) v.getTag();
			if (tag == null)
				tag = "";

		} catch (Exception e) {
			e.printStackTrace();
		}

		return tag;
	}

	/**
	 * Delegates to the singleton in the imageloader package, always passing false as the last
	 * flag.
	 */
	public static boolean loadImage(Handler queue, String url, ImageView imgView, boolean enableCache, ViewGroup parent,
			boolean showAttachButton) {
		return jp.velvitia.hamoooooon.imageloader.ImageLoader.getInstance().load(queue, url, imgView, enableCache,
				parent, showAttachButton, false);
	}

	public static void showResourceImage(ImageView imageView, int resourceId) {
		try {
			Bitmap bmp = HamoooooonApplication.getInstance().loadResourceBitmap(resourceId);
			imageView.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {

			// After an out-of-memory error, the view keeps its previous image and a garbage
			// collection is requested.
			try {
				System.gc();
			} catch (Throwable t) {

			}

			e.printStackTrace();
		}
	}

	/**
	 * Returns true on a cache hit. The tag is set before either branch, so a task still running
	 * for an older URL cannot overwrite this image.
	 */
	public static boolean displayImage(Activity activity, String url, ImageView imageView) {
		Bitmap cb = getCachedBitmap(url, true);
		ImageLoader.setImageTag(imageView, url);

		if (cb != null) {
			if (activity == null) {
				try {
					imageView.setImageBitmap(cb);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				activity.runOnUiThread(new BitmapDisplayRunnable(imageView, cb));
			}

			return true;
		} else {
			if (activity == null) {
				showResourceImage(imageView, R.drawable.loading);
			} else {
				activity.runOnUiThread(new PlaceholderDisplayRunnable(imageView));
			}
			try {
				new ImageLoader(imageView, true).execute(new String[] { url });
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

	}

	private static Bitmap getCachedBitmap(String url, boolean enableCache) {
		// A null or empty URL skips the lookup.
		return (url == null || "".equals(url)) ? null : HamoooooonApplication.getInstance().getCachedBitmap(url, enableCache);
	}

	public static void cacheBitmap(Bitmap bmp, String url, boolean memoryCache, boolean enableCache) {
		HamoooooonApplication.getInstance().putCachedBitmap(url, bmp, enableCache);
	}

	private ImageView imageView;
	boolean cacheEnabled = true;
	private String url;

	private ImageLoader(ImageView imageView, boolean cacheEnabled) {
		this.imageView = imageView;
		this.cacheEnabled = cacheEnabled;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		return fetchBitmap(urls);
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		setBitmap(image);
	}

	protected Bitmap fetchBitmap(String... urls) {

		// Only the first URL is used; it is kept for the tag check in setBitmap.
		this.url = urls[0];

		Bitmap bmp = null;

		try {
			bmp = BitmapLoader.loadBitmap(urls[0]);
			if (bmp != null) {
				cacheBitmap(bmp, this.url, true, this.cacheEnabled);
			}

		} catch (OutOfMemoryError e) {

			try {
				System.gc();
			} catch (Throwable t) {

			}

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}

	protected void setBitmap(Bitmap bmp) {
		try {
			if (bmp != null) {
				if (getImageTag(imageView).equals(this.url)) {
					imageView.setImageBitmap(bmp);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads with the loadBitmap defaults without adding to the memory cache, and returns null
	 * after any exception or out-of-memory error.
	 */
	public static Bitmap fetchBitmapQuietly(String url, boolean fullSize) {

		Bitmap bmp = null;

		try {
			bmp = BitmapLoader.loadBitmap(url);
		} catch (OutOfMemoryError e) {

			try {
				System.gc();
			} catch (Throwable t) {

			}

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}

}
