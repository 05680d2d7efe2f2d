/*
 * Runs the Feedly OAuth sign-in in a WebView built in code rather than from a layout. onCreate
 * loads the authorization URL and installs a web client that holds this activity. exchangeCode
 * shows the progress dialog and then runs the task that trades the received code on a new thread.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

public class FeedlyRegistActivity extends BaseActivity {

	WebView webView = null;
	FeedlyRegistWebViewClient webViewClient = null;

	@Override
	public void onResume() {
		super.onResume();

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setAllowFileAccess(false);
		setContentView(webView);
		String url = FeedlyClient.getAuthorizationUrl("hamoooooon");
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webViewClient = new FeedlyRegistWebViewClient(this);
		webView.setWebViewClient(webViewClient);
	}

	/**
	 * The dialog is shown before the thread starts so it is up while the exchange runs off the UI
	 * thread.
	 */
	void exchangeCode(String code) {
		showDialog(DIALOG_PROGRESS);
		FeedlyRegistTask task = new FeedlyRegistTask(this, code);
		new Thread(task).start();
	}


	public static Intent createIntent(FeedlyAccount acc) {
		Intent it = new Intent();
		it.setClassName( "jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FeedlyRegistActivity");
		it.putExtra("FeedlyAccount", acc);
		return it;
	}

}
