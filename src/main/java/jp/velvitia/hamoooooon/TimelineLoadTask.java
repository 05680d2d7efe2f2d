/*
 * Background task that gets the client for listId, splits the user lists fetched for query into
 * own and other lists, and stores them in the application under listId.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.support.UserListSplitter;

import twitter4j.Twitter;

class TimelineLoadTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final int listId;
	final String query;
	TimelineLoadTask(
		final TwitterPostBaseActivity activity,
		final int listId,
		final String query) {
			this.activity = activity;
			this.listId = listId;
			this.query = query;
	}
	public void run() {
		try {
			final Twitter twitter = AppHelper.getInstance2().getTwitter(activity, listId);
			final UserListSplitter lists = new UserListSplitter();
			lists.splitLists(twitter, query);
			final List<twitter4j.UserList> l1 = lists.getOwnLists();
			final List<twitter4j.UserList> l2 = lists.getOtherLists();
			HamoooooonApplication.getInstance().putMentions(listId, l1);
			HamoooooonApplication.getInstance().putMentionTimeline(listId, l2);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Reset in finally so the activity's fetching flag clears even when the fetch or the
			// split throws.
			activity.isFetching = false;
		}	
	}
}
