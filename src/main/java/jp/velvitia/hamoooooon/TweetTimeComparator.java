/*
 * Orders items by creation time ascending, breaking ties by id; for example, equal times with ids
 * 5 and 9 give a negative result, so id 5 comes first. Items that throw, such as a wrong type or a
 * null time, compare as equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class TweetTimeComparator implements Comparator {
	final RetweetTask parent;
	TweetTimeComparator(
	final RetweetTask parent) {
			this.parent = parent;
	}
	public int compare(
			final Object retobj1,
			final Object retorj2) {
		try {
			final PostItem tsd0 = (PostItem) retobj1;
			final PostItem tsd1 = (PostItem) retorj2;
			final Long t0 = new Long(tsd0.getCreatedAt2().getTime());
			final Long t1 = new Long(tsd1.getCreatedAt2().getTime());
			if (t0.equals(t1)) {
				return new Long(tsd0.getId3()).compareTo(
						new Long(tsd1.getId3()));
			}

			return t0.compareTo(t1);
		} catch (Exception e) {
			// unsortable items compare as equal
		}
		return 0;
	}
}
