package jp.velvitia.hamoooooon.gsonmodel;

import java.util.List;

/**
 * Holder for a list of TtsDicItem entries, with a plain getter and setter.
 */
public class TtsDicData {
	public void setItemList(List<TtsDicItem> itemList) {
		this.itemList = itemList;
	}
	public List<TtsDicItem> getItemList() {
		return itemList;
	}
	List<TtsDicItem> itemList;
}
