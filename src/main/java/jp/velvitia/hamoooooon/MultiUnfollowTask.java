/*
 * Unfollows each selected account on its own network, using the same per-network dispatch as
 * MultiFollowTask. Instagram and Tumblr clients are created lazily and reused. When the loop ends,
 * it shows a notification, refreshes the selection and closes dialog 701 in the finally block.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

/**
 * 一斉フォロー外し
 *
 */
class MultiUnfollowTask implements Runnable {
	
	final SnsUserListBaseActivity activity;
	final List users;
	final twitter4j.Twitter twitter;
	MultiUnfollowTask(SnsUserListBaseActivity a, List l, 
			twitter4j.Twitter twitter){
		this.activity = a;
		this.users=l;
		this.twitter=twitter;
	}
	
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			InstagramClient instagram=null;
			TumblrClient tumblr=null;
			List<Long> removedIds = new ArrayList<Long>();
			for (SocialAccount status : 
				(List<SocialAccount>)users) {
				if (status.isAppNet()) {
					// A new App.net client is built per account. An uncaught failure here jumps to
					// the outer catch and skips the remaining accounts and the notification.
					String token = activity.getAccessToken();
					AppNetClient client = new AppNetClient(token);
					client.unfollowUser(status.getId()+"");
				}else if (status.isInstagram()) {
					if (instagram == null) {
					instagram=
						HamoooooonApplication.getInstance().getInstagramAccount();
				}
					// Instagram errors are not caught per account either, so one failure stops the
					// loop.
					instagram.updateRelationship(
							status.getId()+"", "unfollow");
				}else if (status.isTumblr()) {
					if (tumblr == null) {
						tumblr=
						TumblrClient.fromSavedCredentials();
				}
				try{
					tumblr.unfollowBlog(status.getUsername());
				}catch(Exception x){
					x.printStackTrace();
				}
				}else if (status.isTwitter()) {
					long uid = status.getTwitterUser().getId();
					if (uid > 0) {
						// Twitter errors are caught per account. The friend id removed from
						// AppHelper is the one returned by destroyFriendship.
						try {
							twitter4j.User user = twitter.destroyFriendship(uid);
							AppHelper.getInstance2().removeFriendId(user.getId());
							removedIds.add(user.getId());
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			AppHelper.showNotification(activity, 
				"finish remove", 1);
			activity.onSelectionChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e) {
			}
		}
	}
	
}
