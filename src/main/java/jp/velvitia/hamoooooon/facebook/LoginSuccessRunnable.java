/*
 * Announces through FacebookListeners that logout finished, running wherever the handler posts it.
 */
package jp.velvitia.hamoooooon.facebook;

class LoginSuccessRunnable implements Runnable {
	final LoginSuccessListener owner;
	LoginSuccessRunnable(LoginSuccessListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		FacebookListeners.notifyLogoutFinished();
	}
}
