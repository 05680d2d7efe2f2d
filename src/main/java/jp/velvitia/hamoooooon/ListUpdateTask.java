/*
 * Sends a list's new name, description and visibility to Twitter for the dialog's account, passes
 * the updated list to the optional callback and shows a success or failure notice.
 */
package jp.velvitia.hamoooooon;

import twitter4j.UserList;

class ListUpdateTask implements Runnable {
	final String listName;
	final boolean isPrivate;
	final String listDescription;
	final ListUpdateDialogListener dialogListener;

	ListUpdateTask(ListUpdateDialogListener dialogListener, String name2,
			boolean isPrivate2, String description2) {
		this.dialogListener=dialogListener;
		listName=name2;
		isPrivate=isPrivate2;
		listDescription=description2;
	}

	@Override
	public void run() {
		try {
			// twitter4j takes a public flag, so the private box is inverted: checked gives
			// isPrivate true and sends false.
			UserList list = AppHelper
					.getInstance2()
					.getTwitter(dialogListener.activity,
							dialogListener.accountIndex)
					.updateUserList(dialogListener.userList.getId(),
							listName, !isPrivate, listDescription);
			if (dialogListener.listener != null) {
				// The callback runs on this worker thread.
				dialogListener.listener.onUser(list);
			}
			AppHelper.showNotification(dialogListener.activity,
					dialogListener.activity
							.getString(R.string.update_user_list), 0);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(dialogListener.activity,
					dialogListener.activity
							.getString(R.string.fail_create_list), 0);
		}
	}
}
