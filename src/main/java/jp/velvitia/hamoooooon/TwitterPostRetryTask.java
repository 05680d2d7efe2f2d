/*
 * Worker that posts one status to one Twitter account for a multi-post job, with up to two
 * attempts. A successful post is sent to the application, added to the job's shared result list,
 * and saved as a reply under this account's number.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.PostAccount;

import twitter4j.StatusUpdate;

class TwitterPostRetryTask implements
		Runnable {

	TwitterPostRetryTask(final MultiPostTask multiposttask, final twitter4j.Twitter twitter,
			final StatusUpdate statusupdate, final List list,
			final PostAccount postaccount1) {
		parent = multiposttask;
		api = twitter;
		update = statusupdate;
		results = list;
		account = postaccount1;
	}

	public void run() {
		for (int i = 0; i < 2; i++) {
			twitter4j.Status post = null;
			try {
				// If this call throws, post stays null and the second attempt runs. If a later
				// step throws after the post was made, the loop stops, so the status is not posted
				// a second time.
				post = parent.activity.postStatusWithLocation(api, update);
				HamoooooonApplication.getInstance().sendTwitterPost(new PostItem(post));
				// MultiPostTask reads this shared list after joining the thread to decide whether
				// the multi-post succeeded.
				results.add(post);
				parent.activity.saveReplyTweet(post, parent.inReplyToId, parent.localId, account.getUserNum());
				break;
			} catch (final Exception exception) {
				exception.printStackTrace();
				if (post != null) {
					break;
				}
			}
		}

	}

	final MultiPostTask parent;
	final twitter4j.Twitter api;
	final StatusUpdate update;
	final List results;
	final PostAccount account;
}
