/*
 * Opens the WebView menu dialog for long-pressed links, images and similar targets, passing the
 * hit-test type and its extra value, such as a URL.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.webkit.WebView;

import jp.velvitia.hamoooooon.dialog.WebViewMenuDialogFragment;

class WebViewLongClickListener implements android.view.View.OnLongClickListener {
    final WebViewActivity activity;

    WebViewLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            WebView wv = (WebView) v;
            WebView.HitTestResult result = wv.getHitTestResult();
            String anchorLink = result.getExtra();
            int r = result.getType();
            // Type 0 is UNKNOWN_TYPE, meaning nothing identifiable was pressed, and text fields
            // are excluded; returning false then leaves the long press to the WebView's default
            // handling.
            if (r > 0 && r != WebView.HitTestResult.EDIT_TEXT_TYPE) {
                WebViewMenuDialogFragment dialog = WebViewMenuDialogFragment.newInstance(r, anchorLink);
                dialog.show(activity.getSupportFragmentManager(), "WebViewMenuDialogFragment");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
