package jp.velvitia.hamoooooon.facebook;

/**
 * Shows login results in the FacebookLogin screen's status text.
 */
public class FacebookLoginListener implements LoginListener {
	final FacebookLogin login;

	public FacebookLoginListener(FacebookLogin facebookLogin) {
		this.login = facebookLogin;
	}

	@Override
	public void onLoginSucceeded() {
		login.statusText.setText("You have logged in! ");
		try {
			// Only a login opened with the Browser extra closes the screen. Otherwise the
			// screen stays open, showing the status.
			if (login.getIntent().getBooleanExtra("Browser", false)) {
				login.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoginFailed(String error) {
		login.statusText.setText("Login Failed: " + error);
	}
}
