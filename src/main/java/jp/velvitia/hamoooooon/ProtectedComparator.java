/*
 * Puts protected accounts first by mapping the flag to 1 or 0 and comparing in descending order; a
 * failed cast or read makes the pair equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class ProtectedComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Integer i1;
		Integer i2;
		
		try {
			SocialAccount user1 = (SocialAccount) arg0;
			SocialAccount user2 = (SocialAccount) arg1;
			i1 = new Integer(user1.isProtected() ? 1 : 0);
			i2 = new Integer(user2.isProtected() ? 1 : 0);
		} catch (Exception ex) {
			return 0;
		}
		
		return i2.compareTo(i1);
	}

}
