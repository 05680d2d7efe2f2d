/*
 * Orders accounts by listed count, highest first, so 40 sorts before 4; a failed cast or read
 * makes the pair compare equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class ListedComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Integer i1;
		Integer i2;
		
		try {
			SocialAccount user1 = (SocialAccount) arg0;
			SocialAccount user2 = (SocialAccount) arg1;
			i1 = new Integer(user1.getListedCount());
			i2 = new Integer(user2.getListedCount());
		} catch (Exception ex) {
			return 0;
		}
		
		return i2.compareTo(i1);
	}

}
