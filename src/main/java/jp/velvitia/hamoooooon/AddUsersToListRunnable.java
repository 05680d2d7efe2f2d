/*
 * Adds a batch of users to one Twitter list in a single call and reports the outcome as a
 * notification. run collects the users' ids and sends them through StringUtils.addUsersToList with
 * the list's id. It then tries to remove dialog 701 whether the call succeeded or failed.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;
import twitter4j.UserList;
import twitter4j.Twitter;

class AddUsersToListRunnable implements Runnable{

    final UserListBaseActivity activity;

    final List users;
    final Twitter twitter;
    final UserList listItem;

    AddUsersToListRunnable(UserListBaseActivity activity, List users, Twitter twitter, UserList listItem){
        this.activity = activity;
        this.users = users;
        this.twitter = twitter;
        this.listItem = listItem;
    }

    public void run() {
		try {
			// Ids go through a HashSet so each user is sent once; users with ids 7, 7 and 9 give a
			// two-element array. The set keeps no order.
			Set buff = new HashSet();
			for (User _User : (List<User>) users) {
				buff.add(_User.getId());
			}
			long[] userIds = new long[buff.size()];
			Iterator buffIterator = buff.iterator();

			int _i = 0;
			while (buffIterator.hasNext()) {

				userIds[_i] = (Long) buffIterator.next();
				_i++;
			}
			StringUtils.addUsersToList(twitter, listItem
                    .getId(), userIds);
			AppHelper.showNotification(activity, activity
					.getString(R.string.finish_multi_select_add_list),
					Toast.LENGTH_LONG);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(activity, "Fail to regist",
					Toast.LENGTH_LONG);
		} finally {
            try {
                // Failures while removing the dialog are swallowed, so they cannot mask the result
                // already shown.
                activity.removeDialog(701);
            } catch (Exception ignored) {

            }
		}
	}
}
