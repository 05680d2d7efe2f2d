/*
 * Builds a new TumblrUserAdapter over the blogs loaded by UserListLoadRunnable and sets it on the
 * activity's list view, replacing any earlier adapter.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class UserListUpdateRunnable implements Runnable{

	final List users;
	final UserListLoadRunnable loader;
	
	UserListUpdateRunnable(UserListLoadRunnable l,List u){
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
