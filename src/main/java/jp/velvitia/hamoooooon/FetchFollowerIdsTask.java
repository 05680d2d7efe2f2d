/*
 * Runs on a worker thread and fetches the follower IDs of the user shown in ProfileActivity. It
 * then opens TwitterUserIDListActivity with those IDs, the title "Followers All" and sorting
 * requested.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

class FetchFollowerIdsTask implements Runnable {

	FetchFollowerIdsTask(ProfileActivity activity) {
		this.activity = activity;
	}

	final ProfileActivity activity;

	public void run() {
		long ids[] = null;
		try {
			ids = AppHelper.getInstance2().fetchFollowerIds(
					activity,
					activity.user.getId());
			// A null result opens nothing, and the finally block still removes the dialog.
			if (ids != null) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.TwitterUserIDListActivity");
				intent.putExtra("IDs", ids);
				intent.putExtra("Title", "Followers All");
				intent.putExtra("SortIDs", true);
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			// The early return still runs the finally block, so dialog 701 is removed on failure
			// too; any error from removeDialog is ignored.
			return;
		} finally {

			try {
				activity
						.removeDialog(701);
			} catch (Exception e) {
			}
		}
	}
}
