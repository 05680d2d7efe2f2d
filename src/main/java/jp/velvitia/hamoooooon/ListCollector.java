/*
 * A TweetCallback that appends each delivered PostItem to the caller's list, in delivery order and
 * keeping duplicates.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class ListCollector implements TweetCallback {
	final TwitterPostBaseActivity activity;
	final List list;
	ListCollector(TwitterPostBaseActivity parent, List list){
		this.activity = parent;
		this.list = list;
	}
	
	@Override
	public void onTweet(PostItem item) {
		list.add(item);
	}
	
}
