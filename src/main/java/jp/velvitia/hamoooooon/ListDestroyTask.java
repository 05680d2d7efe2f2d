/*
 * Deletes a Twitter list using the account at the given index, shows a notice, removes the list
 * from the matching local collection and runs the optional callback, all on the worker thread the
 * dialog listener started.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.UserList;

class ListDestroyTask implements Runnable {
	final ListDestroyDialogListener dialogListener;

	ListDestroyTask(ListDestroyDialogListener dialogListener) {
		this.dialogListener=dialogListener;
	}

	@Override
	public void run() {
		try {
			UserList list = AppHelper
					.getInstance2()
					.getTwitter(dialogListener.activity,
							dialogListener.accountIndex)
					.destroyUserList(dialogListener.listId);
			AppHelper.showNotification(dialogListener.activity,
					dialogListener.activity
							.getString(R.string.success_destroy_list), 0);
			// Index -1 selects the activity's own list collection; any other index selects that
			// account's timeline lists kept by the application.
			if (dialogListener.accountIndex == -1) {
				if (dialogListener.activity.getUserLists() != null) {
					dialogListener.activity
							.getUserLists().remove(list);
				}
			} else {
				List<UserList> sublists = HamoooooonApplication
						.getInstance()
						.getAllTimelines(dialogListener.accountIndex);
				if (sublists != null) {
					// remove matches by equals against the list the API returned.
					sublists.remove(list);
				}
			}
			// The callback runs on this background thread, not the UI thread.
			if (dialogListener.onDestroyed != null) {
				dialogListener.onDestroyed.run();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			AppHelper.showNotification(dialogListener.activity,
					dialogListener.activity
							.getString(R.string.fail_destroy_list), 0);
		}
	}
}
