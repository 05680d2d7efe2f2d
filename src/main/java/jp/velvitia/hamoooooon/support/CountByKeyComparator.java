/*
 * Ranks String keys by the Integer count each maps to in countsByKey, highest count first.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;
import java.util.Map;

class CountByKeyComparator implements Comparator {
	final TweetAnalyzer owner;
	final Map countsByKey;

	CountByKeyComparator(final TweetAnalyzer owner, final Map counts) {
		super();
		this.owner = owner;
		countsByKey = counts;
	}

	@Override
	public int compare(final Object lhs, final Object rhs) {
		int result = 0;

		try {
			final String rl = (String) lhs;
			final String rr = (String) rhs;
			// Reading the right key first reverses the order: counts a=2 and b=7 give
			// 7.compareTo(2) > 0, so a sorts after b. A missing key throws and leaves 0, so that
			// pair ranks equal.
			final Integer l1 = (Integer) countsByKey.get(rr);
			final Integer l2 = (Integer) countsByKey.get(rl);
			result = l1.compareTo(l2);

		} catch (final Exception e) {

		}

		return result;
	}
}
