/*
 * Finishes a mute on the UI thread. It shows a notification, refreshes the user through
 * onAppNetUserLoaded, then also passes the user to onAppNetUserSelected, which the other done
 * handlers do not do.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class MuteUserDoneRunnable implements Runnable {
	final AppNetMuteUserTask parent;
	final AppNetUser user;

	MuteUserDoneRunnable(
			AppNetMuteUserTask parent, 
			AppNetUser user) {
		this.parent = parent;
		this.user = user;
	}

	@Override
	public void run() {
		try {
			AppHelper.showNotification(parent.activity.getActivity(), "Mute a user.", 1);
			parent.activity.onAppNetUserLoaded(user);
			parent.activity.onAppNetUserSelected(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
