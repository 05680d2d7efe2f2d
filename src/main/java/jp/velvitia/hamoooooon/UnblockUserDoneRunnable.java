/*
 * Runs on the UI thread after UnblockUserTask returns a non-null user. It shows an unblock
 * notification and passes the user to onAppNetUserLoaded, printing any exception.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UnblockUserDoneRunnable implements Runnable {
	final UnblockUserTask parent;
	final AppNetUser user;

	UnblockUserDoneRunnable(
			UnblockUserTask parent, 
			AppNetUser user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			AppHelper.showNotification(parent.activity.getActivity(), "Unblock a user.", 1);
			parent.activity.onAppNetUserLoaded(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
