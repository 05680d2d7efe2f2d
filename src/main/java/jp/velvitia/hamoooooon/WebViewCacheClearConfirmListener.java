/*
 * Clears stored web content after confirmation. A throwaway WebView is used to clear cache, form
 * data and history, and CookieManager removes the cookies; the user is then notified.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

class WebViewCacheClearConfirmListener implements DialogInterface.OnClickListener {
    final WebViewCacheClearClickListener parent;

    WebViewCacheClearConfirmListener(WebViewCacheClearClickListener parent) {
        this.parent = parent;
    }

    @SuppressWarnings({ "deprecation" })
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This WebView exists only to reach these clear calls and is destroyed right after them;
        // clearCache(true) also removes the disk cache files.
        WebView webView = new WebView(parent.activity);
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();

        // createInstance has to come before getInstance, because CookieSyncManager.getInstance
        // fails if no instance was created first.
        CookieSyncManager.createInstance(parent.activity);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        AppHelper.showNotification(parent.activity, "Clear webview cache.", Toast.LENGTH_LONG);
    }
}
