/*
 * Completion callback for a profile load. On success it stores the task's user on ProfileActivity
 * and shows it. Dialog 701 is removed on both the success and the error path.
 */
package jp.velvitia.hamoooooon;

class ProfileLoadCallback implements ActionCallback {

	ProfileLoadCallback(ProfileActivity activity, UserActionTask task) {
		this.activity = activity;
		this.task = task;
	}

	final ProfileActivity activity;
	final UserActionTask task;

	public void onActionResult(String screenName, long errorCode) {

		// An errorCode of 0 is treated as success; any other value only closes the dialog.
		if (errorCode == 0L) {
			try {
				// A null result keeps the user already held by the activity, which is shown again.
				if (task.getResult() != null) {
					activity.user = task.getResult();
				}
				activity.onStatusSelected(activity.user);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					activity.removeDialog(701);
				} catch (Exception e) {
				}
			}
		} else {
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
			}
		}
	}
}
