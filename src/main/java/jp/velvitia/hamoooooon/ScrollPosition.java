/*
 * Serializable holder of a list scroll position as an item id and an index, both zero until set.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

public class ScrollPosition implements Serializable {
	long itemId;
	int	index;

	public void setItemId(long id) {
		itemId = id;
	}

	public long getItemId() {
		return itemId;
	}

	public void setIndex(int i) {
		index = i;
	}

	public int getIndex() {
		return index;
	}
}
