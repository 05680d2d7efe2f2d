// Stand-in for the legacy Facebook Android SDK's sign-in dialog: a WebView on the OAuth dialog page that hands the redirect's token or error to the session's listener.
package com.facebook.android;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoginDialog extends Dialog {
    LoginDialog(Activity activity, final Facebook session, String url, final Facebook.DialogListener listener) {
        super(activity);
        setOwnerActivity(activity);
        setTitle("Facebook");
        WebView page = new WebView(activity);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String redirect) {
                if (!redirect.startsWith(Facebook.REDIRECT)) {
                    return false;
                }
                dismiss();
                // The values come in the fragment (#access_token=...&expires_in=...) or, for an error, the query.
                Uri uri = Uri.parse(redirect.replaceFirst("#", redirect.contains("?") ? "&" : "?"));
                Bundle values = new Bundle();
                for (String name : uri.getQueryParameterNames()) {
                    values.putString(name, uri.getQueryParameter(name));
                }
                String error = values.getString("error");
                if ("access_denied".equals(error)) {
                    listener.onCancel();
                } else if (error != null) {
                    listener.onFacebookError(new FacebookError(values.getString("error_description", error), error, 0));
                } else {
                    session.signedIn(values);
                    listener.onComplete(values);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismiss();
                listener.onError(new DialogError(description));
            }
        });
        page.loadUrl(url);
        setContentView(page);
    }
}
