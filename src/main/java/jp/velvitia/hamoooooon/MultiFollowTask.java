/*
 * Follows each selected account on its own network: App.net, Instagram, Tumblr or Twitter. When
 * the loop ends, it shows a notification, refreshes the selection and closes dialog 701 in the
 * finally block. Instagram and Tumblr clients are created on first need and reused for later
 * accounts.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

/**
 * 一斉フォロー
 */
class MultiFollowTask implements Runnable {
	final SnsUserListBaseActivity activity;
	final List users;
	final twitter4j.Twitter twitter;
	
	MultiFollowTask(SnsUserListBaseActivity activity, List userList, twitter4j.Twitter twitter){
		this.activity=activity;
		this.users = userList;
		this.twitter = twitter;
	}
	
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			InstagramClient instagram=null;
			TumblrClient tumblr=null;
			for (SocialAccount status : 
				(List<SocialAccount>)users) {
				if (status.isAppNet()) {
					// A new App.net client is built for each account from the activity's access
					// token. A failure here is not caught per user, so it ends the loop and skips
					// the notification.
					String token = activity.getAccessToken();
					AppNetClient client = new AppNetClient(token);
					client.followUser(String.valueOf(status.getId()));
				}else if (status.isInstagram()) {
					if (instagram == null) {
						instagram=
						HamoooooonApplication.getInstance().getInstagramAccount();
				}
					// Like App.net, an exception from this call reaches the outer catch and stops
					// the remaining follows.
					instagram.updateRelationship(
							status.getId()+"", "follow");
				}else if (status.isTumblr()) {
					if (tumblr == null) {
						tumblr=
						TumblrClient.fromSavedCredentials();
				}
				// Only Tumblr follow errors are caught per account, so the loop continues after
				// one.
				try{
					tumblr.followBlog(status.getUsername());
				}catch(Exception x){
					x.printStackTrace();
				}
				}else if (status.isTwitter()) {
					twitter4j.User user = status.getTwitterUser();
					long uid = user.getId();
					// A non-positive id is skipped without any call.
					if (uid > 0) {
					try {
						twitter4j.User suser =StringUtils.createFriendship(
								activity.getActivity(),
								twitter, new Long(uid), user.getScreenName());
						// Only a followed account that is not protected is recorded in AppHelper's
						// friend ids.
						if (!suser.isProtected()) {
							AppHelper.getInstance2().addFriendId(suser.getId());
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					}
				}
			}
			AppHelper.showNotification(activity, activity.getString(R.string.finish_multi_follow), 1);
			activity.onSelectionChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e){}
		}
	}
}
