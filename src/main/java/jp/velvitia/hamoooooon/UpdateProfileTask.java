/*
 * Runs on a worker thread and sends the name, URL, location and description fields to the profile
 * update call. When editing its own profile it also refreshes the app's cached current user. On
 * success it notifies and closes the activity, and dialog 701 is removed on every path.
 */
package jp.velvitia.hamoooooon;

import android.text.SpannableStringBuilder;

import twitter4j.User;

class UpdateProfileTask implements Runnable {

	UpdateProfileTask(ProfileEditActivity activity) {
		this.activity = activity;
	}

	final ProfileEditActivity activity;

	public void run() {
		try {
			String name = ((SpannableStringBuilder) activity.nameInput.getText()).toString();
			String url = ((SpannableStringBuilder) activity.urlInput.getText()).toString();
			String location = ((SpannableStringBuilder) activity.locationInput.getText()).toString();
			String description = ((SpannableStringBuilder) activity.descriptionInput.getText()).toString();

			User user = activity.getUserInfo().updateProfile(
					name,
					url,
					location,
					description);
			// Only the signed-in user's own profile replaces the cached current user.
			if (activity.isOwnProfile()) {
				AppHelper.getInstance2().setCurrentUser(
						user);
			}
			AppHelper.showNotification(
					activity,
					activity
							.getString(R.string.success_edit_profile),
					0);
			// Finish is reached only after a successful update; on failure the activity stays open
			// with the inputs intact.
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					activity,
					"Fail Edit Profile",
					0);
		} finally {
			// Errors from removeDialog are ignored, including after finish has already run.
			try {
				activity.removeDialog(701);
			} catch (Exception e2) {
			}
		}
	}
}
