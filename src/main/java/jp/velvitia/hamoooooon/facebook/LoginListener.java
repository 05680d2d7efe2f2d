package jp.velvitia.hamoooooon.facebook;

/**
* Callback interface for notifying the main program
* as to whether a login attempt was successful.
*/
public interface LoginListener {
	public void onLoginSucceeded();
	/**
	 * Receives the error text exactly as passed to notifyLoginFailed.
	 */
	public void onLoginFailed(String error);
}
