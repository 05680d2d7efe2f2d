/*
 * Handles taps on the login button. With a valid session it announces the logout start and logs
 * out asynchronously, and LoginSuccessListener reports when that finishes. Otherwise it starts
 * authorization with the button's activity and permissions, and LoginCallback reports the result.
 */
package jp.velvitia.hamoooooon.facebook;

import android.view.View;

/**
 * ログインボタンを押した時に呼び出されるリスナークラス
 *
 */
final class LoginClickListener implements View.OnClickListener {

	final LoginButton loginButton;
	
	LoginClickListener(LoginButton loginButton) {
		this.loginButton = loginButton;
	}
	
	@Override
	public void onClick(View view) {
		// One button serves both actions, chosen by loginButton.session.isSessionValid().
		if (loginButton.session.isSessionValid()) {
			// ログアウト処理

			// ログアウト開始通知
			FacebookListeners.notifyLogoutStarted();
			
			com.facebook.android.AsyncFacebookRunner logoutRequest = new com.facebook.android.AsyncFacebookRunner(loginButton.session);
			logoutRequest.logout(
					loginButton.getContext(), 
					new LoginSuccessListener(loginButton));

		} else {
			// ログイン処理
			loginButton.session.authorize(
				loginButton.activity, 
				loginButton.permissions,
				new LoginCallback(loginButton));

		}
	}
	
}
