/*
 * Background job that removes a post's author from the activity's current user list through the
 * Twitter client, then shows a short success or failure message.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class DeleteUserListMemberTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final PostItem tweet;
	/**
	 * Used only to load and show the notification text, so it may differ from the activity that
	 * supplies the client and list id.
	 */
	final TwitterPostBaseActivity toast;

	DeleteUserListMemberTask(TwitterPostBaseActivity activity, PostItem tweet,
			TwitterPostBaseActivity toast) {
		this.activity = activity;
		this.tweet = tweet;
		this.toast = toast;
	}

	@Override
	public void run() {
		try {
			AppHelper.getInstance2()
					.getTwitter(activity)
					.destroyUserListMember(activity.getListId(), tweet.getAuthorId());
			AppHelper.showNotification(toast,
					toast.getString(R.string.del_list_success),
					Toast.LENGTH_SHORT);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(toast,
					toast.getString(R.string.del_list_fail), Toast.LENGTH_SHORT);
		}

	}
}
