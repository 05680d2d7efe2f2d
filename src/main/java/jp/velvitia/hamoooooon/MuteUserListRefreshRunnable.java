/*
 * Runs on the UI thread after a mute is added: reloads every mute user from IconCache and gives
 * the activity's list a fresh adapter built from them.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

class MuteUserListRefreshRunnable implements Runnable {

	final MuteUserAddRunnable task;
	MuteUserListRefreshRunnable(MuteUserAddRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		try{
			ArrayList<MuteUser> mutes = IconCache.getMuteUsers(
					task.listener.activity);

			// A new adapter replaces the old one instead of updating it, so the list shows the
			// full reloaded set.
			MuteUserAdapter adapter = new MuteUserAdapter(
					task.listener.activity,
					R.layout.mute_user_item,
					mutes,
					MuteType.MentionNoticeMute);

			task.listener.activity.timelineView.setAdapter(adapter);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


}
