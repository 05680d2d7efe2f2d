/*
 * Replaces the activity's adapter with a new TumblrUserAdapter over the loaded users and sets it
 * on the list view; UserListLoadRunnable posts it to the UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class FollowersUpdateRunnable implements Runnable{

	final List users;
	final UserListLoadRunnable loader;
	
	FollowersUpdateRunnable(UserListLoadRunnable l,List u){
		this.loader=l;
		this.users=u;
	}

	@Override
	public void run() {
		try {
			loader.activity.adapter = new TumblrUserAdapter(loader.activity.getActivity(), users);
			loader.activity.listView.setAdapter(loader.activity.adapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
