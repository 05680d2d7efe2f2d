/*
 * Background job that unfollows each given user through the Twitter client and removes each
 * returned id from the shared friend-id cache. When the loop ends it shows a long notification and
 * refreshes the activity's list, and it removes dialog 701 in every case.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.User;

class BulkUnfollowTask implements Runnable {

	final UserListBaseActivity activity;
	final List users;
	final Twitter twitter;


	BulkUnfollowTask(final UserListBaseActivity activity, final List users, final Twitter twitter) {
		this.activity = activity;
		this.users = users;
		this.twitter = twitter;
	}


	public void run() {
		try {

			// execute bulk unfollow
			final List successList = new ArrayList();
			for (Object object : users) {
				final User user = (User) object;
				final long userId = user.getId();
				// Ids of zero or below are skipped without a call.
				if (userId > 0) {
					// Each unfollow has its own try, so one failure is printed and the loop goes
					// on.
					try {
						final User followingUser = twitter.destroyFriendship(userId);
						AppHelper.getInstance2().removeFriendId(followingUser.getId());
						// Only ids that came back from a successful call are collected.
						successList.add(Long.valueOf(followingUser.getId()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// show notification
			AppHelper.showNotification(activity, "finish remove", Toast.LENGTH_LONG);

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
