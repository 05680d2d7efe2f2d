/*
 * Watches the Feedly sign-in WebView for the redirect to localhost and turns its "code" query
 * parameter into a result for the activity.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedlyRegistWebViewClient extends WebViewClient {
    final FeedlyRegistActivity activity;

    FeedlyRegistWebViewClient(FeedlyRegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.v("FEED", "url=" + url);
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A localhost URL without a code just closes the activity; with one, RESULT_OK carries the
        // code as the "code" extra and exchangeCode starts the exchange. Loading stops and true is
        // returned so the WebView never opens that URL, while other hosts load as usual.
        if ("localhost".equals(uri.getHost())) {
            String code = uri.getQueryParameter("code");
            if (code == null) {
                activity.finish();
            } else {
                Intent data = new Intent();
                data.putExtra("code", code);
                activity.setResult(Activity.RESULT_OK, data);
                activity.exchangeCode(code);
            }
            view.stopLoading();
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
