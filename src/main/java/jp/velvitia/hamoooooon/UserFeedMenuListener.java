/*
 * Handles the context menu of a Tumblr user row: the feed item opens MessageWrapperListActivity
 * for that blog's posts and passes the blog host name.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.MenuItem;

import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;

class UserFeedMenuListener implements MenuItem.OnMenuItemClickListener{

	final TumblrBlogInfo user;
	final TumblrUserListActivity activity;
	
	UserFeedMenuListener(TumblrUserListActivity a,TumblrBlogInfo u){
		this.activity=a;
		this.user=u;
	}
	
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		try {
			switch (item.getItemId()) {
			// The menu item ids are string resource ids, so the menu must be built with these same
			// ids.
			case R.string.menu_tumblruserlist_feed:
				// ここでしかるべきアクティビティに遷移するがな
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.MessageWrapperListActivity");
				intent.putExtra("Type", "tumblr_blog_posts");
				intent.putExtra("HostName", user.getBlogHost());
				activity.startActivity(intent);
				break;
			default:
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns true for every item, unmatched ones included, so the click is always treated as
		// handled.
		return true;
	}

}
