package jp.velvitia.hamoooooon.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.velvitia.hamoooooon.R;

/**
 * Sample screen with a login button plus buttons for a "me" request, a photo upload and a test
 * post.
 */
public class Example extends Activity {
	private static String[] PERMISSIONS =
		new String[] { "offline_access", "read_stream", "publish_stream" };

	private LoginButton loginBtn;

	TextView text;
	Button request;
	Button publish;
	private Button deletePost;
	Button upload;

	com.facebook.android.Facebook session;
	com.facebook.android.AsyncFacebookRunner asyncRunner;
	private LoggedInListener loggedInListener;
	private LoggedOutListener loggedOutListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ("YOUR_FACEBOOK_APP_ID" == null) {
			com.facebook.android.Util.showAlert(this, "Warning", "Facebook Applicaton ID must be " +
			"specified before running this example: see Example.java");
		}

		setContentView(R.layout.facebook_main);

		loginBtn = (LoginButton) findViewById(R.id.login);

		text = (TextView) Example.this.findViewById(R.id.txt);
		request = (Button) Example.this.findViewById(R.id.requestButton);
		publish = (Button) Example.this.findViewById(R.id.postButton);
		deletePost = (Button) Example.this.findViewById(R.id.deletePostButton);
		upload = (Button) Example.this.findViewById(R.id.uploadButton);

  	session = new com.facebook.android.Facebook("YOUR_FACEBOOK_APP_ID");
  	asyncRunner = new com.facebook.android.AsyncFacebookRunner(session);

  	// The session must be restored before loginBtn.init, because init picks the login or logout
  	// image from session.isSessionValid() at that moment.
  	FacebookSessionStore.restoreSession(session, this);
  	// Registrations live in static lists. Each onCreate adds another pair that refers to this
  	// activity, and onDestroy removes it.
  	FacebookListeners.addLoginListener(loggedInListener = new LoggedInListener(this));
  	FacebookListeners.addLogoutListener(loggedOutListener = new LoggedOutListener(this));

		// initialize the login button with the requested permissions
		loginBtn.init(this, session, PERMISSIONS);

  	request.setOnClickListener(new MeRequestClickListener(this));
		// Visibility follows session.isSessionValid() only at creation. LoggedInListener and LoggedOutListener
		// toggle the buttons afterwards.
		request.setVisibility(session.isSessionValid() ? View.VISIBLE : View.INVISIBLE);

  	upload.setOnClickListener(new PhotoUploadClickListener(this));
		upload.setVisibility(session.isSessionValid() ? View.VISIBLE : View.INVISIBLE);

		publish.setOnClickListener(new PublishClickListener(this));
		publish.setVisibility(session.isSessionValid() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Every activity result goes to session.a, whatever the request code.
		session.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FacebookListeners.removeLoginListener(loggedInListener);
		FacebookListeners.removeLogoutListener(loggedOutListener);
	}

}
