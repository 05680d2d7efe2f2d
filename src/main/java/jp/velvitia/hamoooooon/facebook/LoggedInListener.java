package jp.velvitia.hamoooooon.facebook;

import android.view.View;

/**
* Updates the example layout after a login attempt.
*/
public class LoggedInListener implements LoginListener {
	/**
	 * Shows the three action buttons, which start hidden when session.isSessionValid() is false. A failure only
	 * updates the text.
	 */
	final Example example;
	public LoggedInListener(Example example){
		this.example = example;
	}
	@Override
	public void onLoginSucceeded() {
		example.text.setText("You have logged in! ");
		example.request.setVisibility(View.VISIBLE);
		example.upload.setVisibility(View.VISIBLE);
		example.publish.setVisibility(View.VISIBLE);
	}
	@Override
	public void onLoginFailed(String error) {
		example.text.setText("Login Failed: " + error);
	}
}
