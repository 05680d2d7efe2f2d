/*
 * Chrome client that copies each non-empty page title reported by the WebView into its owning
 * loader.
 */
package jp.velvitia.hamoooooon.support;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
	final WebPageLoader owner;
	
	TitleChromeClient(WebPageLoader o) {
		super();
		owner= o;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A null or empty title leaves the previously stored title in place.
		if (title!=null && 0<title.length()) {
			owner.setTitle(title);
		}
	}
}
