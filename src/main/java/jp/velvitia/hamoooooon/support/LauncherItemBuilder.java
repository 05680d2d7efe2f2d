/*
 * Collects a title, item type, position and arguments, then builds a LauncherItem from them. The
 * defaults are a null title, type 33 and position -1.
 */
package jp.velvitia.hamoooooon.support;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.LauncherItem;

public class LauncherItemBuilder {
	String title= null;
	int itemType= 33;
	List<String> args= new ArrayList<String>();
	int position= -1;
	
	public void setPosition(int pos) {
		position= pos;
	}
	
	public void setTitle(String t) {
		title= t;
	}
	
	public void setItemType(int t) {
		itemType= t;
	}
	
	public void addArg(String a) {
		args.add(a);
	}
	
	/**
	 * Each call creates a new item and appends the collected arguments to its arg list in the
	 * order they were added.
	 */
	public LauncherItem build() {
		LauncherItem da= new LauncherItem();
		da.setPosition(position);
		da.setTitle(title);
		da.setItemType(itemType);
		for(String a : args) {
			da.getArg().add(a);
		}
		return da;
	}
}
