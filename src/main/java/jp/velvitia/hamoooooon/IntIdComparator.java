/*
 * Orders PostItems by favorite count, highest first, because cnt2 is compared to cnt1. With counts
 * 3 and 7 it returns a positive value, so the 7 sorts first; any exception, such as a non-PostItem
 * argument, yields 0.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class IntIdComparator implements Comparator{
	final TwitterPostBaseActivity activity;

	IntIdComparator(TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public int compare(Object nv1, Object nv2) {
		int ret = 0;
		try {
			PostItem pi1 = (PostItem)nv1;
			PostItem pi2 = (PostItem)nv2;
			Integer cnt1 = new Integer(pi1.getFavoriteCount());
			Integer cnt2 = new Integer(pi2.getFavoriteCount());
			ret = cnt2.compareTo(cnt1);
		} catch (Exception e) {
		}
		return ret;
	}
}
