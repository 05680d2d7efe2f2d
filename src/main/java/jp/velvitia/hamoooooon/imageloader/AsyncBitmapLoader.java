/*
 * Loads one image per URL off the main thread and hands it to every view that asked for it.
 * ImageLoader creates the worker, adds LoadRequest objects, sets the listener and refresh flag,
 * then executes it. Later requests for the same URL join the worker while it runs. The background
 * step uses the first request's source. onPostExecute then sets the bitmap on each view still
 * tagged with that URL and notifies the listener.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.velvitia.hamoooooon.BitmapLoader;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.StatusPredicate;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.NotPictureException;
import jp.velvitia.hamoooooon.support.StringUtils;

public class AsyncBitmapLoader extends AsyncTask<String, Void, Bitmap> {

	/**
	 * Copy-on-write, so the UI thread can append while the background thread reads element 0 and
	 * deliverBitmap iterates a snapshot. ImageLoader groups requests by URL, so all entries share
	 * one URL.
	 */
	List<LoadRequest> pendingRequests = new CopyOnWriteArrayList<LoadRequest>();
	boolean refresh = false;
	String currentUrl = "";
	/**
	 * Set when the source turns out not to be a picture; deliverBitmap then hides the views
	 * instead of leaving them blank.
	 */
	boolean showFallback = false;
	BitmapCallback listener = null;

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverBitmap(result);
	}

	public void addRequest(LoadRequest req) {
		this.pendingRequests.add(req);
	}

	public AsyncBitmapLoader() {

	}

	void cacheBitmap(Bitmap bmp, String url, boolean reload, boolean memory) {
		HamoooooonApplication.getInstance().putCachedBitmap(url, bmp, memory);
		if (refresh) {
			
		}

	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	/**
	 * Opens the URI through the ContentResolver. With a positive size limit, sample grows by one
	 * per halving while both sides exceed the limit: 1000x800 against 200x200 gives 500x400
	 * (sample 2), then 250x200 (sample 3), then stops because 200 is not above 200. Errors are
	 * printed and yield null.
	 */
	private Bitmap decodeImageSource(ImageSource src) {

			InputStream input = null;

			int sample = 1;

				
				int maxWidth = 0;
				int maxHeight = 0;
				maxWidth = src.getWidth();
				maxHeight = src.getHeight();
				
				Uri uri = Uri.parse(src.getUrl());

				if (maxHeight > 0 && maxWidth > 0) {
					BitmapFactory.Options opt = StringUtils.readBounds(HamoooooonApplication.getInstance(), uri);
					int width = opt.outWidth;
					int height = opt.outHeight;
					while (width > maxWidth && height > maxHeight) {
						width = width / 2;
						height = height / 2;
						sample++;
					}
				}
				
				ContentResolver cr = HamoooooonApplication.getInstance().getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = sample;

				options.inPurgeable = true;

				Bitmap bm = null;
				try {
					input = cr.openInputStream(uri);
					bm = BitmapFactory.decodeStream(input, null, options);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (input != null) {
							input.close();
						}
					} catch (Exception e) {

					}
				}

			return bm;
		

	}

	/**
	 * Tries a direct decode, then a file ImageLoader already found, then the tag-keyed icon file,
	 * then a network fetch. The three local branches put what they decode in the application cache
	 * under the source URL.
	 */
	protected Bitmap loadBitmap(String... params) {
		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
		Bitmap bmp = null;
		
		LoadRequest req = pendingRequests.get(0);
		currentUrl = req.source.getUrl();
		try {

			String emoji = req.tag;
			File preloaded = req.file;
			// ローカルにファイルが存在するかチェック
			if (req.source.isDirect()) {
				Bitmap direct = decodeImageSource(req.source);
				HamoooooonApplication.getInstance().putCachedBitmap(req.source.getUrl(), direct,
						req.cacheable);
				return direct;
			} else if( preloaded != null ){
				bmp = BitmapFileCache.readBitmap(preloaded);
				if(bmp == null){
					return bmp;
				}
				HamoooooonApplication.getInstance().putCachedBitmap(
						currentUrl, bmp, req.cacheable);
				return bmp;
			} else if (HamoooooonApplication.getInstance().getDataManager().getPrefBool(PreferenceKey.ICON_CACHE) && emoji != null && !emoji.equals("")) {
					File f2 = BitmapFileCache.getInstance().getFileForKey(
							emoji, currentUrl);
					if (f2.exists()) {
						// Files older than 3,600,000 ms (one hour) are deleted. A stale or
						// undecodable file falls through to the network fetch.
						long lastMod = f2.lastModified();

						// 1時間以上たっていたら削除
						if (System.currentTimeMillis() - lastMod > 1000 * 60
								* 60 * 1) {
							f2.delete();
							Log.v("BDT", "cache file clear! @" + emoji);
						} else {
							bmp = BitmapFileCache.readBitmap(f2);
							if (bmp != null) {
								HamoooooonApplication.getInstance().putCachedBitmap(
										currentUrl, bmp, req.cacheable);
								return bmp;
							}
						}
					}
			}

			
			if (refresh) {
			}
			{

				boolean cacheable = req.cacheable;
				String currentUrl = req.source.getUrl();
				String realurl = null;
				try{
					// A stored redirect for this URL and flag wins, then the source's fallback
					// URL; with neither there is nothing to fetch.
					realurl = ImageLoader.getInstance().getRedirect(currentUrl,cacheable);
					if( realurl == null ){
						realurl = req.source.getFallbackUrl();
						if( realurl == null ){
							return null;
						}
					}
				}catch(NotPictureException e){
					// Records the URL in ImageLoader's failed set; showFallback makes
					// deliverBitmap hide the views.
					showFallback = true;
					ImageLoader.getInstance().markFailed(this.currentUrl);
					return null;
				}
				if( realurl.equals("") ){
					return null;
				}
				if( req.source.isRedirectable() ){
					ImageLoader.getInstance().putRedirect(currentUrl, realurl, cacheable);
				}
				bmp = BitmapLoader.loadBitmap(realurl, req.cacheable,req.tag,req.allowNetwork,false,30000,30000,req.source.getReferer());
				if (bmp != null) {
					// Stored under the original URL, not the resolved one, so it matches the key
					// that load looks up.
					if (req.cacheable) {
						cacheBitmap(bmp, this.currentUrl, req.forceReload,req.cacheable);
					}
				}
			}
		} catch( OutOfMemoryError e ){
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

	public void setListener(BitmapCallback listener) {
		this.listener = listener;
	}

	/**
	 * Reads the URL that setViewUrl stored in the plain tag; a missing tag gives an empty string.
	 */
	public static String getViewUrl(ImageView v) {
		String url = "";
		try {
			url = (String) v.getTag();
			if (url == null) {
				url = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	// メインスレッドで処理される
	protected void deliverBitmap(Bitmap result) {
		// Views whose tag no longer equals currentUrl were reused for another image and are
		// skipped. A null result hides the view only for a non-picture source.
		try {

			Iterator<LoadRequest> it = pendingRequests.iterator();
			while (it.hasNext()) {
				LoadRequest req = it.next();

				ImageView view = req.view;
				StatusPredicate group = req.group;

				if (view instanceof ImageView && getViewUrl(view).equals(currentUrl)) {
					if (result != null) {
						view.setImageBitmap(result);
						view.setTag(R.string.id_load_bitmap_url, this.currentUrl);
					} else {
						if( showFallback ){
							view.setImageBitmap(null);
							view.setVisibility(View.GONE);
						}
					}
					view.setTag(R.string.id_thumbnail_url, null);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Called even when the result is null; exceptions from the listener are caught.
			listener.onBitmapLoaded(currentUrl, result);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
