/*
 * Opens the Twitter authorization page for the request token that RequestTokenTask stored on the
 * activity, and runs on the UI thread where that task posts it. Any failure dismisses the progress
 * dialog, shows a short notice and closes the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class AuthorizePageOpener implements Runnable {
  final RequestTokenTask requestTask;

  AuthorizePageOpener(final RequestTokenTask requestTask) {
    this.requestTask = requestTask;
  }

  @Override
  public void run() {
    try {
      // requestToken must already be set; a null token throws here and takes the failure path
      // below.
      final String url =
          "https://api.twitter.com/oauth/authorize?force_login=true&oauth_token="
              + requestTask.activity.requestToken.getToken();
      // When isOuter is set, the external browser is used instead of the WebView.
      if (requestTask.activity.isOuter) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        requestTask.activity.startActivity(intent);
      } else {
        requestTask.activity.webView.loadUrl(url);
        requestTask.activity.webView.requestFocus(View.FOCUS_DOWN);
      }
    } catch (final Exception e) {
      e.printStackTrace();
      if (null != requestTask.activity.progressDialog) {
        requestTask.activity.progressDialog.dismiss();
      }
      AppHelper.showNotification(requestTask.activity,

      "Fail Twitter Site Access ", Toast.LENGTH_SHORT);
      requestTask.activity.finish();
    }
  }
}
