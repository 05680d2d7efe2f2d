/*
 * Orders SourceItems by screen-name count, largest first.
 */
package jp.velvitia.hamoooooon;

import java.util.Comparator;

public class SourceItemSizeComparator implements Comparator {
	public SourceItemSizeComparator(SourceItemListActivity activity2) {
		activity=activity2;
	}

	final SourceItemListActivity activity;
	public int compare(Object obj1, Object obj2) {
		
		// Comparing obj2 to obj1 reverses the order, so an item with 5 names sorts before one with
		// 2.
		return new Integer(((SourceItem)obj2).getScreenNames().size()).compareTo(
				new Integer(((SourceItem)obj1).getScreenNames().size()));
	}
}
