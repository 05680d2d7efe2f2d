/*
 * Watches the authorization dialog's WebView. A navigation to the redirect URI ends the flow: the
 * token or an error goes to the dialog's listener, and the dialog is dismissed. Load errors are
 * reported and end the dialog the same way. Page starts and finishes show and hide the dialog's
 * progress spinner. Every callback catches and prints its exceptions instead of throwing them into
 * the WebView.
 */
package jp.velvitia.hamoooooon.instagram;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AuthWebViewClient extends WebViewClient {

    final AuthDialog dialog;

    AuthWebViewClient(AuthDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // A redirect to REDIRECT_URI carries the token after '='; kv[1] is the text between
            // the first and second '='. With no '=', the index exception is caught and the URL
            // loads normally. A redirect with an 'error' query parameter is reported to onError.
            if (url.startsWith(InstagramAuthClient.REDIRECT_URI)) {
                Uri uri = Uri.parse(url);
                // The error check runs before the split, so an error redirect never reaches
                // onTokenReceived. When both are present, the description is preferred over the
                // bare error code.
                String error = uri.getQueryParameter("error");
                if (error != null) {
                    String description = uri.getQueryParameter("error_description");
                    dialog.listener.onError(description != null ? description : error);
                    dialog.dismiss();
                    return true;
                }
                String[] kv = url.split("=");

                dialog.listener.onTokenReceived(kv[1]);
                dialog.dismiss();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // False lets the WebView load every non-redirect URL itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        try {
            super.onReceivedError(view, errorCode, description, failingUrl);

            dialog.listener.onError(description);
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        try {
            super.onPageStarted(view, url, favicon);
            dialog.progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            super.onPageFinished(view, url);
            // Only a non-empty page title replaces the text; otherwise the bar keeps its previous
            // title.
            String title = dialog.webView.getTitle();
            if (title != null && title.length() > 0) {
                dialog.titleView.setText(title);
            }
            dialog.progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
