package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class TumblrLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static so the request-token state survives between the separate activity launches of one
	 * login.
	 */
	static oauth.signpost.basic.DefaultOAuthConsumer consumer = null;
	static oauth.signpost.OAuthProvider oauthService = null;

	@Override
    public void onResume() {
    	super.onResume();
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.trends_list);
		try {
			Button button= ((Button)findViewById(R.id.close));
			button.setOnClickListener(this);

			Uri uri = getIntent().getData();
			// returning from the OAuth callback: finish the login, otherwise start it
			if(consumer != null && uri != null && uri.toString().startsWith("hamoooooon://mainactivity")){
				String verifier = uri.getQueryParameter("oauth_verifier");
				try {
					// The dialog is shown before the login thread starts, so it is already up
					// while that thread runs.
					showDialog(701);
					new Thread(new TumblrLoginRunnable(this, verifier)).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				connectTumblr(this);
				// The activity finishes right after starting the connect thread, which keeps
				// running on its own.
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString() );
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}

	public void connectTumblr(Activity activity){
		try {
			consumer = new oauth.signpost.basic.DefaultOAuthConsumer(
					"YOUR_TUMBLR_CONSUMER_KEY", "YOUR_TUMBLR_CONSUMER_SECRET");
			oauthService = new oauth.signpost.basic.DefaultOAuthProvider(
					"https://www.tumblr.com/oauth/request_token",
					"https://www.tumblr.com/oauth/access_token",
					"https://www.tumblr.com/oauth/authorize");
			// Marks the provider as OAuth 1.0a, where the access-token exchange needs the
			// callback's verifier.
			oauthService.setOAuth10a(true);
			boolean connect = true;
			Uri uri = getIntent().getData();
			// When launched with the callback URI, the verifier is exchanged at once. Success
			// skips the new connect, while an exchange failure falls back to starting one.
			if(uri != null){
				String uriStr = uri.toString();
				if(uriStr.startsWith("hamoooooon://mainactivity")){
					String verifier = uri.getQueryParameter("oauth_verifier");
					try {
						oauthService.retrieveAccessToken(consumer, verifier);
						connect = false;
					} catch (Exception e) {
						e.printStackTrace();
						connect = true;
					}
				}
			}
			if(connect){
				new Thread(new TumblrConnectRunnable(this, activity)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when building the consumer, the provider or the thread throws.
			AppHelper.showNotification(this, "Fail to connect tumblr server", Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if(uri != null){
			String uriStr = uri.toString();
			if(uriStr.startsWith("hamoooooon://mainactivity")){
				String verifier = uri.getQueryParameter("oauth_verifier");
				try {
					// Uses the static consumer and provider from an earlier connectTumblr call.
					// Any failure is only logged.
					oauthService.retrieveAccessToken(consumer, verifier);
				} catch (Exception e) {
					Log.d("", "" + e.getMessage());
				}
			}
		}
	}
}
