/*
 * Entry point for showing an image in a view. It checks the in-memory cache, then a cached file on
 * disk, and otherwise queues the work on an AsyncBitmapLoader. Workers are kept per URL, so
 * several views asking for one URL share one load. The singleton also holds two bounded maps that
 * workers write into: resolved redirects and URLs found not to be pictures. Each view's plain tag
 * is set to the requested URL up front, and workers compare against it before drawing, which keeps
 * recycled views from showing a stale image.
 */
package jp.velvitia.hamoooooon.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.R;
import jp.velvitia.hamoooooon.StatusPredicate;
import jp.velvitia.hamoooooon.support.ImageSource;

public class ImageLoader {

	static ImageLoader instance = null;
	/**
	 * Running workers keyed by URL. Once more than 10 are held, new URLs go to pendingStack
	 * instead of starting a worker.
	 */
	Map<String, AsyncBitmapLoader> requests = new HashMap<String, AsyncBitmapLoader>();
	Stack<LoadRequest> pendingStack = new Stack<LoadRequest>();
	Map<String,String> redirects = new ConcurrentHashMap<String,String>();
	Map<String, Boolean> failedUrls = new ConcurrentHashMap<String, Boolean>();
	BitmapCallback listener = new ImageReadyListener(this);


	public void clearPending(){
		try{
			pendingStack.clear();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void markFailed(String url){
		// Rather than evicting single entries, the whole set is dropped once it holds more than
		// 2000.
		if( failedUrls.size() > 2000 ){
			failedUrls.clear();
		}
		failedUrls.put(url, true);
	}
	public boolean isFailed(String url){
		if( failedUrls.containsKey(url) ){
			return true;
		}
		return false;
	}
	
	/**
	 * Keys combine URL and flag, so "a.png" with resized true is stored as "a.png:true" and never
	 * collides with the false entry. The map is cleared wholesale past 2000 entries.
	 */
	public void putRedirect(String original, String redirect,boolean resized){
		if( redirects.size() > 2000 ){
			redirects.clear();
		}
		redirects.put(original+":"+resized, redirect);
	}
	public String getRedirect(String original,boolean resized){
		return redirects.get(original+":"+resized);
	}

	private ImageLoader() {

	}

	/**
	 * Drops pending requests and the singleton. The next getInstance starts with empty maps, so
	 * stored redirects and failures are lost.
	 */
	public static void reset() {
		if( instance != null ){
			try{
				instance.clearPending();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		instance = null;
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private Bitmap getMemoryBitmap(String url, boolean cachable) {
		Bitmap bmp = null;
		if (url != null && !"".equals(url)) {
			bmp = HamoooooonApplication.getInstance().getCachedBitmap(url, cachable);
		}

		return bmp;
	}

	public static void setPlaceholder(ImageView imageView, int resourceId) {
		setViewUrl(imageView, null);
		jp.velvitia.hamoooooon.ImageLoader.showResourceImage(imageView, resourceId);
	}
	public static void setPlaceholderDrawable(ImageView imageView, Drawable draw) {
		setViewUrl(imageView, null);
		imageView.setImageDrawable(draw);
	}

	public static void setViewUrl(ImageView imgView,String url){
		imgView.setTag(url);
	}
	/**
	 * The shorter overloads fill in defaults and end in the eleven-argument load. There, the
	 * memory flag becomes cachable and isAvater becomes allowAGET.
	 */
	public boolean load(Handler handler, String url, ImageView imageView,
			boolean forceDownload, ViewGroup pullToRefreshView, boolean memory) {
		return load(handler, url, imageView, forceDownload, pullToRefreshView,
				memory, false);
	}
	public boolean load(Handler handler, String url, ImageView imageView,
			boolean forceDownload, ViewGroup pullToRefreshView, boolean memory,
			boolean refresh) {
		return load(handler, new ImageKey(url), imageView, forceDownload,
				pullToRefreshView, memory, refresh);
	}

	public boolean load(Handler handler, ImageSource source,
			ImageView imageView, boolean forceDownload,
			ViewGroup pullToRefreshView, boolean memory, boolean refresh) {
		return load(handler, source, imageView, forceDownload,
				pullToRefreshView, memory, refresh, null);
	}

	public boolean load(Handler handler, ImageSource source,
			ImageView imageView, boolean forceDownload,
			ViewGroup pullToRefreshView, boolean memory, boolean refresh,
			String userInscreenName) {
		return load(handler, source, imageView, forceDownload,
				pullToRefreshView, memory, refresh, userInscreenName, false);
	}

	public boolean load(Handler handler, ImageSource source,
			ImageView imageView, boolean forceDownload,
			ViewGroup pullToRefreshView, boolean memory, boolean refresh,
			String userInscreenName, boolean isAvater) {
		return load(handler, source, imageView, forceDownload,
				pullToRefreshView, memory, refresh, userInscreenName, isAvater,
				true);
	}

	public boolean load(Handler handler, ImageSource source,
			ImageView imageView, boolean forceDownload,
			ViewGroup pullToRefreshView, boolean memory, boolean refresh,
			String userInscreenName, boolean isAvater, boolean cacheResult) {

		return load(handler, source, imageView, forceDownload,
				pullToRefreshView, memory, refresh, userInscreenName, isAvater,
				cacheResult, null);
	}
	/**
	 * Returns true only when the image was shown from the memory or disk cache. False means a
	 * background load was queued or deferred, and the image arrives later.
	 */
	public boolean load(Handler handler, ImageSource source,
			ImageView imageView, boolean forceDownload,
			ViewGroup pullToRefreshView, boolean cachable, boolean refresh,
			String userInscreenName, boolean allowAGET, boolean cacheResult,
			PostItem post) {
		
		final String url = source.getUrl();
		if (imageView != null) {
			setViewUrl(imageView, url);
		}

		if (imageView != null) {
			// Clears the loaded-URL marker so the view reads as not yet loaded until a bitmap for
			// this URL is set.
			imageView.setTag(R.string.id_load_bitmap_url, null);
		}

		if (source.isRedirectable() && cachable == false) {
		}

		if( source.isDirect() == false ){
		}

		Bitmap cached = getMemoryBitmap(url, cachable);
		boolean result = cached != null;

		if (result) {

			if (imageView != null) {
				try{
					imageView.setImageBitmap(cached);
					imageView.setTag(R.string.id_load_bitmap_url, url);
				}catch(Exception e){
					e.printStackTrace();
				}
				imageView.setTag(R.string.id_thumbnail_url, null);
			}
		} else {

			// The disk lookup runs only when allowAGET is set, the source is not direct and no
			// user name is given. It uses the stored redirect address when one exists.
			File existsFile = null;
			// キャッシュディレクトリ優先！
			if (allowAGET && !source.isDirect()) {
				String redirect = null;
				if( source.isRedirectable() ){
				redirect = jp.velvitia.hamoooooon.imageloader.ImageLoader.getInstance().getRedirect(url, cachable);
				}
				if( redirect == null ){
					redirect = url;
				}
				if( userInscreenName == null ){
					existsFile = BitmapFileCache.getFile(redirect);
				}
				if( existsFile != null && existsFile.exists() ){
					// Files of 500000 bytes or more stay in existsFile and are decoded by the
					// worker off the main thread. A file that fails to decode here is dropped, so
					// the worker fetches afresh.
					if( existsFile.length() < 500000 ){
						Bitmap bmp = BitmapFileCache.loadBitmap(existsFile);
						if( bmp != null ){
						
						/* キャッシュにだけ状態同期 */
						if( cacheResult ){
							String cacheUrl = url;
							if( cacheUrl == null ){
								cacheUrl = redirect;
							}
							HamoooooonApplication.getInstance().putCachedBitmap(cacheUrl, bmp, cachable);
						}
						
						if( imageView != null ){
							imageView.setImageBitmap(bmp);
							imageView.setTag(R.string.id_load_bitmap_url, redirect);
							imageView.setTag(R.string.id_thumbnail_url, null);
						}
						return true;
						}
						existsFile = null;
					}
				}else{
					existsFile = null;
				}
				
			}

			// Before queuing, the view is marked as waiting on this URL, the user name is recorded
			// or cleared, and the view is blanked so the old image does not show meanwhile.
			if (imageView != null) {
				imageView.setTag(R.string.id_thumbnail_url, url);
				if (userInscreenName != null && userInscreenName.length() > 0) {
					imageView.setTag(R.string.twitter_user_id, userInscreenName);
				} else {
					imageView.setTag(R.string.twitter_user_id, null);
				}
				imageView.setImageBitmap(null);
			}

			StatusPredicate pred = null;
			// Only a container that is also a StatusPredicate becomes the request's group for
			// LoadRequest.passesFilter.
			if( pullToRefreshView != null && pullToRefreshView instanceof StatusPredicate ){
				pred = (StatusPredicate)pullToRefreshView;
			}
			
			try{
				LoadRequest req = new LoadRequest();
				req.source = source;
				
				req.view = imageView;
				req.forceReload = forceDownload;
				req.cacheable = cachable;
				req.group = pred;
				req.tag = userInscreenName;
				req.allowNetwork = allowAGET;
				req.filter = post;
				req.file = existsFile;
				
				AsyncBitmapLoader worker = null;
				// A second view for a URL already in flight joins that worker and receives the
				// same bitmap. A new URL starts a worker unless more than 10 are held; with 11
				// workers running, for example, the request waits on pendingStack.
				if (requests.containsKey(url)) {
					worker = requests.get(url);
					worker.addRequest(req);
				} else {
					if( requests.size() > 10 ){
						pendingStack.push(req);
					}else{
						worker = new AsyncBitmapLoader();
						requests.put(url, worker);
						worker.addRequest(req);
						worker.setListener(listener);
						worker.setRefresh(refresh);
						worker.execute(new String[0]);
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return result;
	}
}
