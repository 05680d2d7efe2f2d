/*
 * Predicate that decides whether a checkable item applies to a given account.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.popupmenu.CheckableItemList;

public interface ItemFilter {
	public boolean accept(CheckableItemList item,Account acc);
}
