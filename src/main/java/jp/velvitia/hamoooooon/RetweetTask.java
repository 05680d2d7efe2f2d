/*
 * Background task that reposts each selected item on its own service: a Tumblr reblog, an App.net
 * repost, or otherwise a Twitter retweet with limited retries. Items are handled oldest first.
 * After all succeed it plays the retweet sound, resets selection on the UI thread and shows a
 * notification; any failure shows the failure notification instead, and the progress display is
 * hidden at the end in both cases.
 */
package jp.velvitia.hamoooooon;

import java.util.Collections;
import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.tumblr.TumblrClient;

import twitter4j.TwitterException;

class RetweetTask implements Runnable {
	final RetweetDialogListener parent;
	RetweetTask(
	final RetweetDialogListener parent) {
			this.parent = parent;
	}
	public void run() {
		try {
			// Sorts the listener's own list in place, so the caller's list order changes too; ties
			// on time fall back to the item id.
			Collections.sort(parent.tweets, new TweetTimeComparator(this));
			for (final PostItem status : (List<PostItem>) parent.tweets) {
				if (status.isTumblrPost()) {						
					// The blog is chosen from the listener's mode value, and the listener's query
					// is passed as the last reblog argument.
					final Account blog = FeedTypes.getTumblrBlogAt(
						parent.mode
					);
					final TumblrClient tc = 
							TumblrClient.fromSavedCredentials();
					tc.reblogPost(blog.getName(), "" + status.getId3(),
							status.getTumblrCaption(), null, parent.query);
				} else if (status.isAppNetPost()) {
                    // App.net
                    final String currentToken = parent.activity.getAccessToken();
                    final AppNetClient appNetClient = new AppNetClient(currentToken);
                    String statusId = "" + status.getId3();
                    if (status.isRetweet()) { // when target status is repost, need to repost original one.
                        final PostItem statusOrg = status.getRepostedItem();
                        if (statusOrg != null) {
                            statusId = "" + statusOrg.getId3();
                        }
                    }
                    final AppNetPost response = appNetClient.repostPost(statusId);
                    HamoooooonApplication.getInstance().sendAppNetPost(response);
                    // refresh original status.
                    final AppNetPost responseOrg = response.getOrgRepost();
                    // The original post's refreshed state is pushed to the activity only when the
                    // response carries it.
                    if (responseOrg != null) {
                        parent.activity.onTweetUpdated(new PostItem(responseOrg));
                    } 
				} else {
					// Up to 3 attempts: errors with HTTP status 500 or above on attempts 1 and 2 retry
					// after 300 ms; the third is rethrown.
					int remainTry = 3;
					// A rethrown exception leaves the for loop, so items after it are not reposted
					// while those before it stay reposted.
					do {
						--remainTry;
						try {
							
							parent.twitter.retweetStatus(status.getId3());
							break;
						} catch (TwitterException te) {
							te.printStackTrace();
							if (remainTry <= 0) {
								throw te;
							}
							// HTTP statuses below 500 fail at once without retry.
							if (te.getStatusCode() < 500) {
								throw te;
							}
							Thread.sleep(300);
						}
					} while (true);
				}
			}
			HamoooooonApplication.getInstance().playNoticeSound(
				PreferenceKey.RETWEET_SE_URL,
				10000
			);
			parent.activity.runOnUiThread(new ResetSelectionTask(this));
			AppHelper.showNotification(
					parent.activity,
					"Retweeted",
                    1
			);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(
					parent.activity,
					"fail.",
                    1
			);
		} finally {
			parent.activity.hideProgress();
		}	
	}
}
