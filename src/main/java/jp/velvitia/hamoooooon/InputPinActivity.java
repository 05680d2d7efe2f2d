package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in by PIN: RequestTokenTask fetches a request token and AuthorizePageOpener shows the
 * authorize page, where the user reads the PIN; PinLoginTask exchanges the PIN typed here for an
 * access token and calls saveAccount. With a "UserId" extra the tokens of that account are
 * replaced; without it a new account number is added.
 */
public class InputPinActivity extends BaseActivity implements View.OnClickListener {
	Twitter twitter = null;
	RequestToken requestToken = null;
	AccessToken accessToken = null;
	ProgressDialog progressDialog = null;
	WebView webView = null;
	// The "Browser" extra opens the authorize page outside, as FacebookLogin does.
	boolean isOuter = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_pin);
		webView = (WebView) findViewById(R.id.pin_webview);
		isOuter = getIntent().getBooleanExtra("Browser", false);
		findViewById(R.id.pin_ok).setOnClickListener(this);
		new Thread(new RequestTokenTask(this)).start();
	}

	Twitter createTwitter() {
		return new TwitterFactory(HamoooooonApplication.getInstance().getTwitterConfiguration()).getInstance();
	}

	@Override
	public void onClick(View v) {
		String pin = ((EditText) findViewById(R.id.pin)).getText().toString();
		showDialog(DIALOG_PROGRESS);
		new Thread(new PinLoginTask(this, pin)).start();
	}

	/**
	 * Stores the tokens and the user under the account number, as "user" + number, where
	 * Account.loadAccount and the application's token cache read them, and makes it the current
	 * account.
	 */
	void saveAccount(User user, AccessToken token) {
		int number = getIntent().getIntExtra("UserId", -1);
		if (number <= 0) {
			number = AppHelper.getAccountCount(this) + 1;
			getSharedPreferences("hamtter", Context.MODE_PRIVATE).edit().putInt("usernum", number).commit();
		}
		SharedPreferences.Editor editor = getSharedPreferences("user" + number, Context.MODE_PRIVATE).edit();
		editor.putString("oauth_token", token.getToken());
		editor.putString("oauth_token_secret", token.getTokenSecret());
		editor.commit();
		AppHelper.saveUserInfo(this, user, number);
		HamoooooonApplication.getInstance().setOauthToken(token.getToken(), token.getTokenSecret(), number);
		HamoooooonApplication.getInstance().clearCachedAccounts();
		AppHelper.setCurrentNumber(this, number);
		// The application reads the config only when it starts with an account; this reads it
		// for the new one, which also fills its context and options menus with their defaults.
		HamoooooonApplication.getInstance().postMainTask();
	}
}
