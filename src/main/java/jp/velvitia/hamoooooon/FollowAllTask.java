/*
 * Background job that follows the author of each selected post on that post's network. Posts for
 * which isUserPost is true go through the Instagram client, then Tumblr, App.net and, for all
 * others, Twitter. The Instagram and Tumblr clients are created on first need and reused for later
 * posts. Per-post errors on Tumblr, App.net and Twitter are printed and the loop moves on. An
 * Instagram error reaches the outer catch, which ends the loop and skips the finish notice. Dialog
 * 701 is removed in the finally block on every path.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.instagram.InstagramClient;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class FollowAllTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final ArrayList tweets;
	final twitter4j.Twitter api;

	FollowAllTask(final TwitterPostBaseActivity _activity, final ArrayList _tweets, final twitter4j.Twitter _twitter) {
		activity = _activity;
		tweets = _tweets;
		api = _twitter;
	}


	public void run() {
		try {
			TumblrClient tumblrClient = null;
			InstagramClient instagram = null;
			for(PostItem tweet : (ArrayList<PostItem>) tweets) {
				if(tweet.isUserPost()) {
					if(instagram == null) {
						instagram = HamoooooonApplication.getInstance().getInstagramAccount();
					}
					// This call sits outside any per-post try, so its failure stops all remaining
					// follows.
					instagram.updateRelationship(""+tweet.getAuthorId(), "follow");
				} else if(tweet.isTumblr()) {
					if(tumblrClient == null) {
						tumblrClient = TumblrClient.fromSavedCredentials();
					}
					try {
						tumblrClient.followBlog(tweet.getTumblrId());
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(tweet.isAppNetPost()) {
					// App.net and Twitter posts with an author id of zero or below are skipped.
					if(tweet.getAuthorId() > 0) {
						try {
							final String token = activity.getAccessToken();
							// A new App.net client is built for each post from the activity's
							// token.
							final AppNetClient client = new AppNetClient(token);
							client.followUser("" + tweet.getAuthorId());
						} catch (final Exception exception) {
							exception.printStackTrace();
							AppHelper.showNotification(activity, "Fail Follow :" + tweet.getScreenName2(), 1);
						}
					}
				} else {
					if(tweet.getAuthorId() > 0) {
						try {
							twitter4j.User user = StringUtils.fetchUserById(activity.getActivity(), api, Long.valueOf(tweet.getAuthorId()), tweet.getScreenName2());
							// The author's id goes to addFriendId only when the fetched account is
							// not protected; protected authors are passed over without a notice.
							if (!user.isProtected()) {
								AppHelper.getInstance2().addFriendId(user.getId());
							}
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
			AppHelper.showNotification(activity, activity.getString(R.string.finish_multi_follow), 1);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				activity.removeDialog(701);
			} catch(Exception ex) {}
		}
	}
}
