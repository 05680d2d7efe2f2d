/*
 * Compares PostItems by getRepostCount so that a sort puts the most reposted first. A failed cast
 * or other exception makes the pair compare equal.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;

import jp.velvitia.hamoooooon.PostItem;

class TweetIdComparator implements Comparator {
	final OpenRetweetedListByIdSpan owner;

	TweetIdComparator(OpenRetweetedListByIdSpan owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(final Object lhs, final Object rhs) {
		int result = 0;

		try {
			final PostItem rl = (PostItem) lhs;
			final PostItem rr = (PostItem) rhs;
			final Long l1 = new Long(rl.getRepostCount());
			final Long l2 = new Long(rr.getRepostCount());
			// With reposts of 2 for lhs and 5 for rhs, 5.compareTo(2) > 0, so lhs goes after rhs.
			result = l2.compareTo(l1);

		} catch (final Exception e) {

		}

		return result;
	}
}
