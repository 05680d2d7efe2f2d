/*
 * Background job that unblocks each given user with destroyBlock, collects their ids and posts
 * them to BulkUnblockDoneRunnable, so the list changes on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.User;

class BulkUnblockTask implements Runnable {


	final UserListBaseActivity activity;
	final List users;


	BulkUnblockTask(final UserListBaseActivity activity, final List users) {
		this.activity = activity;
		this.users = users;
	}


	public void run() {
		try {
			final List<Long> successList = new ArrayList<Long>();
			final Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
			// A single try wraps the loop, so the first failure stops the remaining unblocks and
			// shows a short notification in place of the done step.
			for (Object object : users) {
				final User user = (User) object;
				twitter.destroyBlock(user.getId());
				successList.add(Long.valueOf(user.getId()));
			}
			activity.runOnUiThread(new BulkUnblockDoneRunnable(this, successList));
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, activity.getString(R.string.fail_listmember_delete), Toast.LENGTH_SHORT);
		} finally {
			// Dialog 701 is removed on both paths.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				// nothing to do
			}
		}
	}


}
