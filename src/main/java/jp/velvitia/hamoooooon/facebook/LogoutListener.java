package jp.velvitia.hamoooooon.facebook;

/**
* Callback interface for when the user session changes.
*/
public interface LogoutListener {
	/**
	 * Both calls are broadcast to every listener registered in FacebookListeners.
	 */
	public void onLogoutStarted();
	public void onLogoutFinished();
}
