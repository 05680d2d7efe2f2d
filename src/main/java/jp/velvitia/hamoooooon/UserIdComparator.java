/*
 * Orders accounts by id, largest first, so id 900 sorts before 12; a failed cast or read makes the
 * pair equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class UserIdComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Long i1;
		Long i2;
		
		try {
			SocialAccount user1 = (SocialAccount) arg0;
			SocialAccount user2 = (SocialAccount) arg1;
			i1 = new Long(user1.getId());
			i2 = new Long(user2.getId());
		} catch (Exception ex) {
			return 0;
		}
		
		return i2.compareTo(i1);
	}

}
