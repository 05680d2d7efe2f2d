/*
 * Runs on the UI thread, posted by VerifyCredentialsTask. It binds the verified user to the edit
 * activity's views.
 */
package jp.velvitia.hamoooooon;

import twitter4j.User;

class ProfileUpdateUiRunnable implements Runnable {
	ProfileUpdateUiRunnable(VerifyCredentialsTask task, User user) {
		this.task = task;
		this.user = user;
	}

	final VerifyCredentialsTask task;
	final User user;

	public void run() {
		try {
			task.activity.bindUser(user);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
