/*
 * Compares PostItems by getFavoriteCount, most favorited first. Any exception during the
 * comparison, such as a non-PostItem input, yields 0.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;

import jp.velvitia.hamoooooon.PostItem;

class TweetRankComparator implements Comparator {
	final OpenLikedListSortedSpan owner;

	TweetRankComparator(OpenLikedListSortedSpan owner) {
		super();
		this.owner = owner;
	}

	@Override
	public int compare(final Object lhs, final Object rhs) {
		int result = 0;

		try {
			final PostItem rl = (PostItem) lhs;
			final PostItem rr = (PostItem) rhs;
			final Integer l1 = new Integer(rl.getFavoriteCount());
			final Integer l2 = new Integer(rr.getFavoriteCount());
			// With favorites of 8 for lhs and 3 for rhs, 3.compareTo(8) < 0, so lhs stays ahead of
			// rhs.
			result = l2.compareTo(l1);

		} catch (final Exception e) {

		}

		return result;
	}
}
