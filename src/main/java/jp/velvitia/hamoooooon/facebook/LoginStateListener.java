package jp.velvitia.hamoooooon.facebook;

import jp.velvitia.hamoooooon.R;

/**
* Switches the button image and stores or clears the session on login and logout
*/
class LoginStateListener implements LoginListener, LogoutListener {
	final LoginButton button;
	LoginStateListener(LoginButton button){
		this.button = button;
	}
	@Override
	public void onLoginFailed(String error) {}
	@Override
	public void onLoginSucceeded() {
		button.setImageResource(R.drawable.logout_button);
		FacebookSessionStore.saveSession(button.session, button.getContext());
	}
	@Override
	public void onLogoutFinished() {
		// Clearing also resets the stored Facebook id and me JSON to empty strings.
		FacebookSessionStore.clearSession(button.getContext());
		button.setImageResource(R.drawable.login_button);
	}
	@Override
	public void onLogoutStarted() {}
}
