/*
 * Shows logout progress in the FacebookLogin screen's status text, with one message when logout
 * starts and another when it finishes.
 */
package jp.velvitia.hamoooooon.facebook;

public class FacebookLogoutListener implements LogoutListener {
	final FacebookLogin login;

	public FacebookLogoutListener(FacebookLogin facebookLogin) {
		this.login = facebookLogin;
	}

	@Override
	public void onLogoutStarted() {
		login.statusText.setText("Logging out...");
	}

	@Override
	public void onLogoutFinished() {
		login.statusText.setText("You have logged out! ");
	}
}
