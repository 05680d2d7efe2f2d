/*
 * Fetches a user's Twitter lists and splits them into lists owned by that screen name and lists
 * owned by others, which the getters then return.
 */
package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;

import twitter4j.UserList;
import twitter4j.Twitter;
import twitter4j.TwitterException;

public class UserListSplitter {
	List<UserList> ownLists= null;
	List<UserList> otherLists= null;
	
	/**
	 * Both getters return null until splitLists has run.
	 */
	public List<UserList> getOwnLists() {
		return ownLists;
	}
	
	public List<UserList> getOtherLists() {
		return otherLists;
	}
	
	/**
	 * Each call replaces both lists before fetching, so a TwitterException leaves them empty. The
	 * owner match is exact and case-sensitive, so Foo does not match foo. A list equal to one
	 * already kept is added only once.
	 */
	public void splitLists(Twitter twitter, String screenName) throws TwitterException {
		this.ownLists= new ArrayList<UserList>();
		this.otherLists= new ArrayList<UserList>();

		List<UserList> lists = twitter.getUserLists(screenName);
		for(UserList list : lists) {
			if (list.getUser().getScreenName().equals(screenName)) {
				if (!this.ownLists.contains(list)) {
					this.ownLists.add(list);
				}
			} else {
				if (!this.otherLists.contains(list)) {
					this.otherLists.add(list);
				}
			}
		}
	}
}
