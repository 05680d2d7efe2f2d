/*
 * Orders PostItems newest first by the millisecond value of their getCreatedAt2 dates.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class DateComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		int retval = 0;
		// Any failure, such as an argument that is not a PostItem or a null date, makes the pair
		// compare as equal (0).
		try {
			PostItem item1 = (PostItem) o1;
			PostItem item2 = (PostItem) o2;
			Long l1 = new Long(item1.getCreatedAt2().getTime());
			Long l2 = new Long(item2.getCreatedAt2().getTime());
			// newest first
			retval= l2.compareTo(l1);
		} catch (Exception ex) {
		}
		return retval;
	}

}
