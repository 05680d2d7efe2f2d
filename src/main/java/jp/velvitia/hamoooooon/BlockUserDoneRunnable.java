/*
 * Runs on the UI thread after BlockUserTask gets a non-null user. It shows a notification, then
 * hands the returned user to onAppNetUserLoaded; exceptions are printed, not rethrown.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class BlockUserDoneRunnable implements Runnable {
	final BlockUserTask parent;
	final AppNetUser user;

	BlockUserDoneRunnable(
			BlockUserTask parent,
			AppNetUser user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			AppHelper.showNotification(parent.activity.getActivity(), "Block a user.", 1);
			parent.activity.onAppNetUserLoaded(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
