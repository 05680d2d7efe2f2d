/*
 * Holder for an ordered list of LauncherItem entries in one public field.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.LauncherItem;

public class MenuLauncher {
	public ArrayList<LauncherItem> launcherList;
}
