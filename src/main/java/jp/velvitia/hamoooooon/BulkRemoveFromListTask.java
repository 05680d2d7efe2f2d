/*
 * Background job that removes each given user from the activity's current list with
 * destroyUserListMember and collects their ids. It then posts those ids to
 * BulkRemoveFromListDoneRunnable, which updates the screen on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.User;

class BulkRemoveFromListTask implements Runnable {


	final UserListBaseActivity activity;
	final List users;


	BulkRemoveFromListTask(final UserListBaseActivity activity, final List users) {
		this.activity = activity;
		this.users = users;
	}


	public void run() {
		try {
			final List<Long> successList = new ArrayList<Long>();
			final Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
			// One try covers the whole loop, so the first failed call stops it. No done step is
			// posted and a failure notification shows instead, even if earlier users were already
			// removed.
			for (Object object : users) {
				final User user = (User) object;
				twitter.destroyUserListMember(activity.getListId(), user.getId());
				successList.add(Long.valueOf(user.getId()));
			}
			activity.runOnUiThread(new BulkRemoveFromListDoneRunnable(this, successList));
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, activity.getString(R.string.fail_listmember_delete), Toast.LENGTH_SHORT);
		} finally {
			// Dialog 701 is removed on both the success and the failure path.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				// nothing to do
			}
		}
	}


}
