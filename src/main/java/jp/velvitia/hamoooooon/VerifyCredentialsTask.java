/*
 * Runs on a worker thread, reloads the signed-in account's user and updates the cached current
 * user for one's own profile. It then queues the UI binding and removes dialog 701 even on
 * failure.
 */
package jp.velvitia.hamoooooon;

import twitter4j.User;

class VerifyCredentialsTask implements Runnable {

	VerifyCredentialsTask(ProfileEditActivity activity) {
		this.activity = activity;
	}

	final ProfileEditActivity activity;

	public void run() {
		try {
			User user = activity.getUserInfo().verifyCredentials();

			if (activity.isOwnProfile()) {
				AppHelper.getInstance2().setCurrentUser(
						user);
			}
			// Only queued here, so the finally block may remove the dialog before the binding
			// runs.
			activity.runOnUiThread(new ProfileUpdateUiRunnable(this, user));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				activity.removeDialog(701);
			} catch (Exception e2) {
			}
		}
	}

}
