/*
 * Connects a WebView to its WebViewActivity: each page start reports the parsed URL to the
 * activity, and finished or failed loads hide its progress indicator. Clicked links are routed by
 * scheme either to other apps or to the activity's own handleUrl. Returning true from
 * shouldOverrideUrlLoading keeps the WebView from loading that URL itself.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ActivityWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            Uri uri = Uri.parse(url);
            activity.setPageUri(uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideProgress();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.hideProgress();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        // Each scheme check uses indexOf(...) == 0, a case-sensitive prefix test, so a link
        // starting with "TEL:" falls through to the last branch. Clearing the component and
        // selector and adding BROWSABLE limits the parsed intent to activities that accept
        // browsable links.
        if (url != null && (url.indexOf("intent:") == 0)) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set to true even when parsing or launching failed, so an intent: link is never
            // loaded as a page.
            ret = true;
        } else if (url != null && url.indexOf("tel:") == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            ret = true;
        } else if (url != null && url.indexOf("mailto:") == 0) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
                ret = true;
            } catch (Exception e) {
                ret = false;
            }
        } else {
            Uri uri;
            try {
                uri = Uri.parse(url);
            } catch (Exception e1) {
                return false;
            }
            if (uri == null)
                ret = false;
            else
                ret = activity.handleUrl(uri, url);
        }
        return ret;
    }

}
