/*
 * WebView client that passes both a finished load and a load error to the owning loader's listener
 * through the same onPageReady call.
 */
package jp.velvitia.hamoooooon.support;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadClient extends WebViewClient {
	final WebPageLoader owner;
	
	PageLoadClient(WebPageLoader o) {
		owner= o;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.v("WVA", "onPageStarted url="+url);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		owner.listener.onPageReady(owner);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String desc, String proto) {
		// An error also counts as ready, so onPageReady alone does not mean the page loaded.
		owner.listener.onPageReady(owner);
	}
}
