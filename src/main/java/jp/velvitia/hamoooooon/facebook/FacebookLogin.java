package jp.velvitia.hamoooooon.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.velvitia.hamoooooon.R;

/**
 * Login screen that asks for a wider permission set than Example. With the Browser extra it
 * starts login at once and closes after the first activity result.
 */
public class FacebookLogin extends Activity {
	private static String[] PERMISSIONS =
		new String[] { "offline_access", "read_stream", "publish_stream",
									"friends_checkins", "user_checkins",
									"user_activities","friends_activities",
									"user_events", "friends_events",
									"friends_photos", "user_photos",
									"user_status", "friends_status",
									"user_videos", "friends_videos",
									"video_upload",
									"manage_notifications" };

	private LoginButton loginBtn;

	TextView statusText;

	private com.facebook.android.Facebook session;
	private com.facebook.android.AsyncFacebookRunner asyncRunner;
	private FacebookLoginListener loginListener;
	private FacebookLogoutListener logoutListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ("YOUR_FACEBOOK_APP_ID" == null) {
			com.facebook.android.Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
			"specified before running this example: see Example.java");
		}

		setContentView(R.layout.facebook_login_main);

		loginBtn = (LoginButton) findViewById(R.id.login);

		statusText = (TextView) FacebookLogin.this.findViewById(R.id.txt);

  	session = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
  	asyncRunner = new com.facebook.android.AsyncFacebookRunner(session);

  	// Restore before init, since init chooses the button image from session.isSessionValid().
  	FacebookSessionStore.restoreSession(session, this);
  	FacebookListeners.addLoginListener(loginListener = new FacebookLoginListener(this));
  	FacebookListeners.addLogoutListener(logoutListener = new FacebookLogoutListener(this));

		// initialize the login button with the requested permissions
		loginBtn.init(this, session, PERMISSIONS);

		// Browser defaults to false. Without it, login waits for a tap on the button.
		if(getIntent().getBooleanExtra("Browser", false)){
			loginBtn.login();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		session.authorizeCallback(requestCode, resultCode, data);
		// finish runs after the result is forwarded, whatever the result code.
		if(getIntent().getBooleanExtra("Browser", false)){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FacebookListeners.removeLoginListener(loginListener);
		FacebookListeners.removeLogoutListener(logoutListener);
	}
}
