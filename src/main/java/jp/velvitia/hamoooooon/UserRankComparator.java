/*
 * Orders users by their rank in rankMap, highest first. user2's rank is compared to user1's, so
 * ranks 5 and 3 put the rank-5 user ahead; both ids must be keys in the map.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;
import java.util.Map;

import twitter4j.User;

class UserRankComparator implements Comparator {

	final UserListActivity activity;

	final Map rankMap;

	UserRankComparator(UserListActivity activity, Map rankMap) {
		this.activity = activity;
		this.rankMap = rankMap;
	}

	public int compare(Object obj1, Object obj2) {
		User user1 = (User) obj1;
		User user2 = (User) obj2;
		return ((Integer) rankMap.get((Long) user2.getId()))
				.compareTo(((Integer) rankMap.get((Long) user1.getId())));
	}
}
