/*
 * Runs on the UI thread after UnmuteUserTask returns a non-null user. It shows an unmute
 * notification and hands the user to onAppNetUserLoaded.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class UnmuteUserDoneRunnable implements Runnable {
	final UnmuteUserTask parent;
	final AppNetUser user;

	UnmuteUserDoneRunnable(
			UnmuteUserTask parent, AppNetUser user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			AppHelper.showNotification(parent.activity.getActivity(), "Unmute a user.", 1);
			parent.activity.onAppNetUserLoaded(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
