/*
 * Dialog click handler that wipes web data: it clears the WebView cache (disk included), form data
 * and history, removes all cookies, then shows a notification.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import jp.velvitia.hamoooooon.AppHelper;

/**
 * キャッシュクリア実行用
 */
final class CacheClearListener implements DialogInterface.OnClickListener {

	/**
	 * コンストラクタ
	 * @param activity
	 */
	CacheClearListener(Activity activity) {
		this.activity = activity;
	}
	
	/***ウィンドウ */
	final Activity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A throwaway WebView exists only to reach the clear methods and is destroyed right after.
		WebView web = new WebView(activity);
		web.clearCache(true);
		web.clearFormData();
		web.clearHistory();
		web.destroy();
		// createInstance must come before getInstance, which fails if no instance was created.
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		CookieManager manager = CookieManager.getInstance();
		manager.removeAllCookie();
		AppHelper.showNotification(activity, "Clear webview cache.", 1);
	}
}
