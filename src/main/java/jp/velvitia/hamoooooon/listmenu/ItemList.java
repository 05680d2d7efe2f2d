package jp.velvitia.hamoooooon.listmenu;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.PostItem;

/**
 * List of PostItem entries with a check (multi-select) mode. getItems returns an ArrayList.
 */
public interface ItemList {
	public void refresh();
	public void addSelected(PostItem item);
	public void clearSelection();
	public ArrayList<PostItem> getItems();
	public void setCheckMode(boolean flag);
}
