/*
 * Follows a batch of users one by one, then reports completion and refreshes the list. Each user
 * is looked up first, and only unprotected accounts are passed to addFriendId.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;
import twitter4j.Twitter;

class FollowUsersRunnable implements Runnable {

	final UserListBaseActivity activity;
    final List users;
    final Twitter twitter;

    FollowUsersRunnable(UserListBaseActivity activity, List users, Twitter twitter){
        this.activity = activity;
        this.users = users;
        this.twitter = twitter;
    }


    public void run() {
		try {

			for (User user : (List<User>) users) {
				long userId = user.getId();
				// Ids of zero or less are skipped without a lookup.
				if (userId > 0) {
					// Each user has its own try, so one failed lookup or follow is printed and the
					// loop moves on; the notification and refreshList still run afterwards.
					try {
						User _user = StringUtils.lookupUser(
								activity, twitter, new Long(userId),
								user.getScreenName());
						if (!_user.isProtected()) {
							AppHelper.getInstance2().addFriendId(
									_user.getId());
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			AppHelper.showNotification(activity,
					activity.getString(R.string.finish_multi_follow),
					Toast.LENGTH_LONG);
			activity.refreshList();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
            try {
                activity.removeDialog(701);
            } catch (Exception ignored) {

            }
		}
	}
}
