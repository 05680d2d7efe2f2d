/*
 * Background job that blocks each given user through the Twitter client and drops each blocked id
 * from the shared follower-id cache. When the loop ends it shows a long notification and refreshes
 * the activity's list, and it removes dialog 701 in every case.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.User;

class BulkBlockTask implements Runnable {

	final UserListBaseActivity activity;
	final List users;
	final Twitter twitter;


	BulkBlockTask(final UserListBaseActivity activity, final List users, final Twitter twitter) {
		this.activity = activity;
		this.users = users;
		this.twitter = twitter;
	}


	public void run() {
		try {

			// execute bulk block
			final List successList = new ArrayList();
			for (Object object : users) {
				final User user = (User) object;
				final long userId = user.getId();
				// Ids of zero or below are skipped without a call.
				if (userId > 0) {
					// Each user has its own try, so one failed block is printed and the loop moves
					// on to the next user.
					try {
						final User followingUser = twitter.createBlock(userId);
						AppHelper.getInstance2().removeFollowerId(followingUser.getId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// finish
			AppHelper.showNotification(activity, activity.getString(R.string.multi_user_block_finish), Toast.LENGTH_LONG);

			// refresh list
			activity.refreshList();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs whether or not the steps above throw; a failure to remove the dialog is
			// ignored.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				// nothing to do
			}
		}
	}

}
