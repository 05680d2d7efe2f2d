/*
 * Orders accounts by status time, newest first, so time 200 sorts before 100; if either argument
 * fails the cast or its time cannot be read, the pair compares equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class CreatedAtComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Long i1 = new Long(0);
		Long i2 = new Long(0);
		
		try {
			SocialAccount user1 = (SocialAccount) arg0;
			SocialAccount user2 = (SocialAccount) arg1;
			i1 = new Long(user1.getStatusTime());
			i2 = new Long(user2.getStatusTime());
		} catch (Exception ex) {
			return 0;
		}
		//日付が新しい方が前にくるようにする
		return i2.compareTo(i1);
	}

}
