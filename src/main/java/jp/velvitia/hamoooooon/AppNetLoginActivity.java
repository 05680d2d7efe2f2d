/*
 * Opens the App.net authorize page in a WebView after clearing its cache, form data, history and
 * all cookies, so the login starts without a prior session; AppNetLoginWebViewClient handles the
 * page's navigation.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import jp.velvitia.hamoooooon.appnet.AppNetAuthUrl;

public class AppNetLoginActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		String AccountId = getIntent().getStringExtra("AccountId");
		this.accountId = AccountId;

		WebView webView = (WebView) findViewById(R.id.webView1);

		webView.clearCache(true);
		webView.clearFormData();
		webView.clearHistory();

		// createInstance must come before getInstance, which fails when no instance exists.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		webView.setWebViewClient(new AppNetLoginWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(AppNetAuthUrl.getAuthorizeUrl());

	}

	String accountId = null;

}
