/*
 * Loads a URL in a WebView it creates, records the page title as it arrives and tells a listener
 * when loading ends. The expected order is to construct, call load, read getTitle in onPageReady,
 * then call destroy. load creates the WebView that destroy tears down, and both clients reach back
 * into this object's listener and title.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

public class WebPageLoader {
	Context context;
	WebPageListener listener;
	String url;
	WebView webView;
	String title;
	
	/**
	 * Errors during teardown are printed and swallowed, and webView is cleared only when teardown
	 * succeeds.
	 */
	public void destroy() {
		try {
			Util.destroyWebView(webView, false);
			webView= null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String s) {
		title= s;
	}
	
	public WebPageLoader(Activity activity, String url, WebPageListener listener) {
		this.context= activity;
		this.url= url;
		this.listener= listener;
	}
	
	public void load() {
		webView= new WebView(context);
		
		webView.getSettings().setJavaScriptEnabled(true);
		Uri uri= Uri.parse(url);
		// Any host containing twitter.com, e.g. mobile.twitter.com, gets a desktop browser user
		// agent; a URL with no host makes getHost return null, and this line then throws.
		if (0<=uri.getHost().indexOf("twitter.com")) {
			webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_6_8) AppleWebKit/535.7 (KHTML, like Gecko) Chrome/16.0.912.75 Safari/535.7");
		}

		// The clients are set before loadUrl so the title and finish callbacks for this load reach
		// them.
		webView.setWebChromeClient(new TitleChromeClient(this));
		webView.setWebViewClient(new PageLoadClient(this));
		webView.loadUrl(url);
	}
}
