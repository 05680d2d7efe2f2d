package jp.velvitia.hamoooooon.listmenu;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.PostItem;

/**
 * List of PostItem entries with a loading flag. getItems returns an ArrayList.
 */
public interface ItemList {
	public void refresh();
	public void add2(PostItem item);
	public void clearSelection();
	public ArrayList<PostItem> getItems();
	public void setLoading(boolean flag);
}
