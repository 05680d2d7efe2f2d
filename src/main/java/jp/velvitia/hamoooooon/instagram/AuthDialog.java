/*
 * Shows a dialog with a black title bar above a WebView that opens the URL given at construction,
 * with JavaScript enabled. AuthWebViewClient reads the package-private listener, progressDialog,
 * webView and titleView fields to report the result, show or hide the spinner and retitle the bar.
 * The content size is fixed in density-independent units and chosen by screen orientation. All
 * WebView cookies are cleared when the dialog is created.
 */
package jp.velvitia.hamoooooon.instagram;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthDialog extends Dialog {
    /**
     * Width and height are in dp and are converted to pixels in onCreate. Portrait is picked only
     * when the display is narrower than it is tall, so a square display gets landscape.
     */
    static final float[] LANDSCAPE_SIZE = { 460, 260 };
    static final float[] PORTRAIT_SIZE = { 280, 420 };
    static final FrameLayout.LayoutParams FILL_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    private String url;

    AuthCallback listener;
    ProgressDialog progressDialog;
    WebView webView;
    TextView titleView;
    private LinearLayout container;

    public AuthDialog(Activity context, String url, AuthCallback listener) {
        super(context);
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");

        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        
        // setupTitle must run first. It requests the no-title window feature, which Android
        // accepts only before content is added, and it puts the title above the WebView in the
        // vertical container.
        setupTitle();
        setupWebView();
        
        final Display display = getWindow().getWindowManager()
                .getDefaultDisplay();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        final float[] dimensions = (display.getWidth() < display.getHeight()) ? PORTRAIT_SIZE
                : LANDSCAPE_SIZE;

        // Rounds dp to the nearest pixel: a portrait width of 280 at density 2.0 gives
        // 280*2.0+0.5=560.5, which is cast to 560.
        addContentView(container, new FrameLayout.LayoutParams(
                (int) (dimensions[0] * scale + 0.5f), (int) (dimensions[1]
                        * scale + 0.5f)));

		CookieSyncManager.createInstance(getContext());
		CookieManager.getInstance().removeAllCookie();
    }

    private void setupTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        titleView = new TextView(getContext());
        titleView.setText("Instagram");
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(Color.BLACK);
        titleView.setPadding(6,4,4,4);
        container.addView(titleView);
    }

    private void setupWebView() {
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AuthWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setLayoutParams(FILL_PARAMS);
        container.addView(webView);
    }

}
