/*
 * Orders PostItems by repost count, highest first, by comparing the second count to the first;
 * e.g. 10 against 2 puts the 10 first. Any exception returns 0, so the pair counts as equal.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

class LongIdComparator implements Comparator{
	final TwitterPostBaseActivity activity;

	LongIdComparator(
			TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public int compare(Object nv1, Object nv2) {
		int ret = 0;
		try {
			PostItem pi1 = (PostItem)nv1;
			PostItem pi2 = (PostItem)nv2;
			Long cnt1 = new Long(pi1.getRepostCount());
			Long cnt2 = new Long(pi2.getRepostCount());
			ret = cnt2.compareTo(cnt1);
		} catch (Exception e) {
		}
		return ret;
	}
}
