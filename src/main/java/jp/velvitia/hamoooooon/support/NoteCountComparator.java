/*
 * Comparator that orders Evernote tags by note count, with the most notes first and a null count
 * treated as zero.
 */
package jp.velvitia.hamoooooon.support;

import java.util.Comparator;

import jp.velvitia.hamoooooon.gsonmodel.EvernoteTag;

final class NoteCountComparator implements Comparator {
	public int compare(Object aobj, Object bobj) {
		int ret = 0;
		try {
			EvernoteTag a = (EvernoteTag) aobj;
			EvernoteTag b = (EvernoteTag) bobj;

			Integer acount = a.getNoteCount();
			if (acount == null) {
				acount = new Integer(0);
			}
			Integer bcount = b.getNoteCount();
			if (bcount == null) {
				bcount = new Integer(0);
			}
			// The operands are reversed for descending order; a cast failure makes the pair
			// compare equal.
			ret = bcount.compareTo(acount);
		} catch (Exception e) {
		}
		return ret;
	}
}
