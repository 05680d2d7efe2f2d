/*
 * Orders MessageIdentity items newest first by comparing creation times in milliseconds in
 * reverse. With 1000 and 2000, compare returns a positive value, so the 2000 item sorts ahead; a
 * failed cast or other exception returns 0.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

import jp.velvitia.hamoooooon.gsonmodel.MessageIdentity;

class MessageCreatedComparator implements Comparator {

		final TwitterPostBaseActivity activity;

		MessageCreatedComparator(
				TwitterPostBaseActivity parent) {
			this.activity = parent;
		}
		@Override
		public int compare(Object nv1, Object nv2) {
			int ret = 0;
			try {
				MessageIdentity pi1 = (MessageIdentity) nv1;
				MessageIdentity pi2 = (MessageIdentity) nv2;
				Long cnt1 = new Long(pi1.getCreatedMsec());
				Long cnt2 = new Long(pi2.getCreatedMsec());
				ret = cnt2.compareTo(cnt1);
			} catch (Exception e) {
			}
			return ret;
		}

}
