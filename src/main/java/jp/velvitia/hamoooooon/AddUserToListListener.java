/*
 * Dialog click handler that stores the given user and list through IconCache.addMentionNoticeUser,
 * then reloads the activity settings' mention-notice users so the new entry is seen, and finally
 * shows a notification. Any exception is logged and skips the remaining steps.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class AddUserToListListener implements DialogInterface.OnClickListener {
	final TwitterPostBaseActivity activity;
	final long userListId;
	final String userName;
	final String listName;
	AddUserToListListener(
	final TwitterPostBaseActivity activity,
	final long userListId,
	final String userName,
	final String listName) {
			this.activity = activity;
			this.userListId = userListId;
			this.userName = userName;
			this.listName = listName;
	}
	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			IconCache.addMentionNoticeUser(
					activity.getActivity(),
					userListId,
					userName,
					listName
			);
			activity.settings.reloadMentionNoticeUsers();
			AppHelper.showNotification(
					activity.getActivity(),
					activity.getString(R.string.toast_add_mention_notice_user_list),
					1
			);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
