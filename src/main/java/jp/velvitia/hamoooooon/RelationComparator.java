/*
 * Orders accounts by follow status in ascending order, unlike the descending sibling comparators,
 * so status 0 sorts before 2; failures make the pair equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class RelationComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Integer i1;
		Integer i2;
		
		try {
			SocialAccount user1 = (SocialAccount) arg0;
			SocialAccount user2 = (SocialAccount) arg1;
			i1 = new Integer(user1.getFollowStatus());
			i2 = new Integer(user2.getFollowStatus());
		} catch (Exception ex) {
			return 0;
		}
		
		return i1.compareTo(i2);
	}

}
