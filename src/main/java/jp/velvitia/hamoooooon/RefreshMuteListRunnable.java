/*
 * Runs on the UI thread after a user is muted. It reloads the muted users from IconCache and
 * builds a fresh tweet-mute adapter over them. It then sets that adapter on the activity's list
 * view and swaps the caution view for the list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import java.util.ArrayList;

class RefreshMuteListRunnable implements Runnable {

	final AddMuteUserRunnable parent;

    RefreshMuteListRunnable(AddMuteUserRunnable parent) {
        this.parent = parent;
    }

	@Override
	public void run() {
		try {
			ArrayList<MuteUser> list = IconCache.loadMuteUsers(parent.listener.activity);
			// A new adapter is built instead of updating the old one, which also reloads the mute
			// dates in its constructor.
			parent.listener.activity.muteUserAdapter = new MuteUserAdapter(parent.listener.activity, R.layout.mute_user_item, list, MuteType.TweetMute);
			parent.listener.activity.userListView.setAdapter(parent.listener.activity.muteUserAdapter);
			// The list that onCreate hid while it was empty shows now that a user is muted.
			parent.listener.activity.findViewById(R.id.caution).setVisibility(View.GONE);
			parent.listener.activity.userListView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
