/*
 * Sorts String keys by how many items their List in listsByKey holds, biggest list first.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

class MentionListSizeComparator implements Comparator {
	final TweetAnalyzer owner;
	final Map listsByKey;

	MentionListSizeComparator(final TweetAnalyzer owner, final Map lists) {
		super();
		this.owner = owner;
		listsByKey = lists;
	}

	@Override
	public int compare(final Object lhs, final Object rhs) {
		int result = 0;

		try {
			final String rl = (String) lhs;
			final String rr = (String) rhs;
			final Integer l1 = new Integer(((List) listsByKey.get(rl)).size());
			final Integer l2 = new Integer(((List) listsByKey.get(rr)).size());
			// The operands are swapped to get descending order: sizes 1 for lhs and 4 for rhs give
			// 4.compareTo(1) > 0, so lhs follows rhs. If any step throws, 0 is returned.
			result = l2.compareTo(l1);

		} catch (final Exception e) {

		}

		return result;
	}
}
