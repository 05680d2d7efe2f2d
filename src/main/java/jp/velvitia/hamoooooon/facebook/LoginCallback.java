/*
 * Relays the outcome of the authorize dialog to FacebookListeners. Completion becomes a login
 * success, and a Facebook error, dialog error or cancel each becomes a login failure with a
 * message.
 */
package jp.velvitia.hamoooooon.facebook;

import android.os.Bundle;

final class LoginCallback implements com.facebook.android.Facebook.DialogListener {
	final LoginButton loginButton;
	LoginCallback(LoginButton loginButton) {
		this.loginButton = loginButton;
	}
	@Override
	public void onComplete(Bundle bundle) {
		FacebookListeners.notifyLoginSucceeded();
	}
	@Override
	public void onFacebookError(com.facebook.android.FacebookError dialogError) {
		FacebookListeners.notifyLoginFailed(dialogError.getMessage());
	}
	@Override
	public void onError(com.facebook.android.DialogError error) {
		FacebookListeners.notifyLoginFailed(error.getMessage());
	}
	@Override
	public void onCancel() {
		FacebookListeners.notifyLoginFailed("Action Canceled");
	}
}
