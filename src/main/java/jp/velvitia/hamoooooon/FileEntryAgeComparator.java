/*
 * Sorts setting-file entries newest first by comparing their last-modified times with the operands
 * swapped.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

// 更新の新しい順
class FileEntryAgeComparator implements Comparator {
	final SettingFileListActivity activity;

	FileEntryAgeComparator(SettingFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object x, Object y) {
		try {
			SettingFileEntry sx = (SettingFileEntry) x;
			SettingFileEntry sy = (SettingFileEntry) y;
			Long lx = new Long(sx.getLastModified());
			Long ly = new Long(sy.getLastModified());
			// Comparing y to x gives descending order: for entries stamped 200 and 100 the result
			// is negative, so the 200 entry comes first.
			return ly.compareTo(lx);
		} catch (Exception e) {
			// A failed cast or any other exception makes the two entries compare as equal.
			return 0;
		}
	}
}
