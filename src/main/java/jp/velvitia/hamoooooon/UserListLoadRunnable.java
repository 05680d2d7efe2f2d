/*
 * Loads Tumblr blogs using the saved credentials, chosen by the activity's listType.
 * "UserFollowers" fetches the blogs the user follows, and "Followers" fetches the followers of the
 * host named in the Hostname extra. Each result goes to the UI thread in an update runnable; any
 * other type does nothing.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class UserListLoadRunnable implements Runnable{

	final TumblrUserListActivity activity;
	
	UserListLoadRunnable(TumblrUserListActivity a){
		this.activity=a;
	}
	
	@Override
	public void run() {
		try {
			if (activity.listType.equals("UserFollowers")) {

				Integer cursor = null;
				Integer count = null;
				List<TumblrBlogInfo> users = TumblrClient.fromSavedCredentials()
						.getFollowing(cursor, count).getBlogs();
				
				// これUIスレッドから実行するようにしないとならん
				activity.runOnUiThread(new UserListUpdateRunnable(this,users));
			} else if (activity.listType.equals("Followers")) {
				String hostname = activity.getIntent().getStringExtra("Hostname");
				List<TumblrBlogInfo> users = TumblrClient.fromSavedCredentials()
						.getFollowers(hostname, null, null).getBlogs();
				activity.runOnUiThread(new FollowersUpdateRunnable(this,users));
				
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
