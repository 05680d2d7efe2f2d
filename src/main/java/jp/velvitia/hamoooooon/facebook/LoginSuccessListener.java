/*
 * Receives the asynchronous logout result and hands the finish notice to the button's handler
 * instead of notifying directly.
 */
package jp.velvitia.hamoooooon.facebook;

class LoginSuccessListener extends ErrorLoggingListener {

	final LoginButton loginButton;
	
	LoginSuccessListener(LoginButton loginButton) {
		this.loginButton = loginButton;
	}
	
	@Override
	public void onComplete(String response, Object state) {
		// 呼びもとのスレッドで動作させるため、ハンドラを使用
		loginButton.handler.post(new LoginSuccessRunnable(this));
	}

}
