/*
 * After each page load, asks the activity for an auth code in the page title and, when one is
 * found, starts a GooglePlusTokenTask with it.
 */
package jp.velvitia.hamoooooon;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GooglePlusAuthWebViewClient extends WebViewClient {
    final GooglePlusAuthActivity activity;

    GooglePlusAuthWebViewClient(GooglePlusAuthActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = view.getTitle();
        String code = activity.extractAuthCode(title);
        if (code != null) {
            new GooglePlusTokenTask(activity).execute(code);
        }

    }
}
