/*
 * Background job that fetches the user lists for slug with the client picked by listId. It posts
 * the result to MembersLoadedRunnable so that the chooser opens on the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import twitter4j.Twitter;
import twitter4j.UserList;

class LoadListMembersTask implements Runnable {


	final UserListBaseActivity activity;
	final int listId;
	final String slug;


	LoadListMembersTask(final UserListBaseActivity activity, final int listId, final String slug) {
		this.activity = activity;
		this.listId = listId;
		this.slug = slug;
	}


	public void run() {
		try {
			Twitter twitter = AppHelper.getInstance2().getTwitter(activity, listId);
			final List<UserList> members = twitter.getUserLists(slug);
			activity.runOnUiThread(new MembersLoadedRunnable(this, members));
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, activity.getString(R.string.fail_listmember_delete), Toast.LENGTH_SHORT);
		} finally {
			// Dialog 701 is removed on success or failure; on failure a short notification is
			// shown and no chooser opens.
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
				// nothing to do
			}
		}
	}
}
