/*
 * Loads the banner bitmap from a URL on a worker thread and wraps it in a drawable. It then posts
 * a SetBackgroundRunnable so the banner view is changed only on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class LoadBitmapTask implements Runnable {

	LoadBitmapTask(ProfileEditActivity activity, String bannerUrl) {
		this.activity = activity;
		this.url = bannerUrl;
	}

	final ProfileEditActivity activity;
	final String url;

	public void run() {
		try {
			Bitmap bitmap = BitmapLoader.loadBitmap(url);

			BitmapDrawable drawable = new BitmapDrawable(
					activity.getResources(), bitmap);

			activity.getActivity().runOnUiThread(new SetBackgroundRunnable(
					this, drawable));
		} catch (OutOfMemoryError e) {
			// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. In this
			// case and on any other failure the banner is left unchanged.
			try {
				System.gc();
			} catch (Throwable e1) {
			}
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
