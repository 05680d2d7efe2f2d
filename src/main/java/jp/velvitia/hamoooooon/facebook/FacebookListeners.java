/*
 * Holds the process-wide login and logout listener lists and passes each notification to every
 * listener registered for that kind of event. Notifications run synchronously on the caller's
 * thread. Login events reach only the login list and logout events only the logout list, so an
 * object that implements both interfaces must be added to each list.
 */
package jp.velvitia.hamoooooon.facebook;

import java.util.LinkedList;

/**
 * Static registry. Listeners are called in the order they were added, one added twice is called
 * twice, and each stays until it is removed.
 */
public class FacebookListeners {
	private static LinkedList<LoginListener> loginListeners
						= new LinkedList<LoginListener>();
	private static LinkedList<LogoutListener> logoutListeners
						= new LinkedList<LogoutListener>();

	public static void addLoginListener(LoginListener listener) {
		loginListeners.add(listener);
	}
	public static void addLogoutListener(LogoutListener listener) {
		logoutListeners.add(listener);
	}
	public static void removeLoginListener(LoginListener listener) {
		// LinkedList.remove drops only the first equal entry, so a listener added twice needs two
		// removals.
		loginListeners.remove(listener);
	}
	public static void removeLogoutListener(LogoutListener listener) {
		logoutListeners.remove(listener);
	}
	public static void notifyLoginSucceeded() {
		for (LoginListener className : loginListeners) {
			className.onLoginSucceeded();
		}
	}
	public static void notifyLoginFailed(String error) {
		for (LoginListener className : loginListeners) {
			className.onLoginFailed(error);
		}
	}
	public static void notifyLogoutStarted() {
		for (LogoutListener className : logoutListeners) {
			className.onLogoutStarted();
		}
	}
	public static void notifyLogoutFinished() {
		for (LogoutListener className : logoutListeners) {
			className.onLogoutFinished();
		}
	}
}
