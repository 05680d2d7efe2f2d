/*
 * After the default handling, forwards each page title that the WebView reports to the activity's
 * listDirectories.
 */
package jp.velvitia.hamoooooon;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChangeChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    TitleChangeChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.listDirectories(title);
    }
}
