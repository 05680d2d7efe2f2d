/*
 * Runs on the UI thread after a mute user is added. It rebuilds the retweet-mute list adapter from
 * stored data.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

class MuteUserListRefresher implements Runnable {

	MuteUserListRefresher(AddMuteUserTask addMuteUserTask) {
		this.task = addMuteUserTask;
	}

	final AddMuteUserTask task;

	public void run() {
		try {
			// Reloads the full stored list instead of appending the new user, so the view matches
			// what was saved.
			ArrayList<MuteUser> items = ImageUtils.getRetweetMuteUsers(task.listener.activity);

			MuteUserAdapter adapter = new MuteUserAdapter(
					task.listener.activity,
					R.layout.mute_user_item,
					items,
					MuteType.RetweetMute);
			task.listener.activity.lv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
