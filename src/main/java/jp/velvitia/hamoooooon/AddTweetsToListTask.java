/*
 * Background job that gathers the authors of the selected posts and adds them all as members of
 * one Twitter list in a single call, then shows a finish notice. Any failure is only printed.
 * Dialog 701 is removed in the finally block, so that removal runs on both success and failure.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.velvitia.hamoooooon.support.StringUtils;

class AddTweetsToListTask implements Runnable {
	final TwitterPostBaseActivity activity;
	final ArrayList tweets;
	final twitter4j.Twitter api;
	final twitter4j.UserList list;

	AddTweetsToListTask(final TwitterPostBaseActivity _activity, final ArrayList _tweets, final twitter4j.Twitter _twitter, final twitter4j.UserList _list) {
		activity = _activity;
		tweets = _tweets;
		api = _twitter;
		list = _list;
	}


	public void run() {
		try {
			// The set drops duplicates, so an author of three selected posts is added once. Ids of
			// zero or below are skipped.
			Set<Long> set = new HashSet<Long>();
			for(PostItem tweet : (ArrayList<PostItem>) tweets) {
				if(tweet.getAuthorId() > 0) {
					set.add(tweet.getAuthorId());
				}
			}
			// The boxed set is copied into a primitive array, which is the form addMembersToList
			// receives.
			long[] userIds = new long[set.size()];
			int i = 0;
			for(Long lval : set) {
				userIds[i++] = lval;
			}
			StringUtils.addMembersToList(api, list.getId(), userIds);
			AppHelper.showNotification(activity, activity.getString(R.string.finish_multi_select_add_list), 1);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				activity.removeDialog(701);
			} catch(Exception ex) {}
		}
	}
}
