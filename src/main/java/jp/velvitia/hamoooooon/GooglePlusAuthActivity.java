/*
 * Opens Google's OAuth 2 authorization page in a layout WebView, using the client id, client
 * secret and scope from the intent extras. It requests offline access with the out-of-band
 * redirect. A web client holding this activity is installed, and extractAuthCode pulls the
 * authorization code out of a URL.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import java.net.URLEncoder;

public class GooglePlusAuthActivity extends BaseActivity {

	protected String clientId;
	protected String clientSecret;
	protected String scope;

	protected WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oauth2google);
		final Intent intent = getIntent();
		clientId = intent.getStringExtra("client_id");
		clientSecret = intent.getStringExtra("client_secret");
		scope = intent.getStringExtra("scope");
		webView = (WebView)findViewById(R.id.wv);
		webView.setWebViewClient(new GooglePlusAuthWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);

		// Only the visible-actions URL and the scope are URL-encoded; clientId is inserted as
		// given.
		String url = "https://accounts.google.com/o/oauth2/auth?client_id=" + clientId + "&response_type=code&access_type=offline&redirect_uri=urn:ietf:wg:oauth:2.0:oob&request_visible_actions=" + URLEncoder.encode("http://schemas.google.com/AddActivity") + "&scope=" +  URLEncoder.encode(scope);
		webView.loadUrl(url);

	}
	/**
	 * Returns everything after the first "code=", including any later parameters: "x?code=ab&y=1"
	 * yields "ab&y=1". A null url, or one without "code=", gives null.
	 */
	protected String extractAuthCode(String url) {
		String code = null;
		if (url != null) {
            final int index = url.indexOf("code=");
            if (index != -1) {
                code = url.substring(index + "code=".length());
            }
		}
		return code;
	}
}
