/*
 * Container for one bundle of settings: launcher lists, sort folder conditions, several menu item
 * lists, the under-button map, all-setting data and home slots. All fields are public and there is
 * no logic, so whoever builds or reads the bundle accesses the fields directly.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velvitia.hamoooooon.LauncherItem;

public class SettingJson {
	public ArrayList<LauncherItem> launcherList;
	public List<LauncherItem> subLauncherList;
	public List<SortFolderConditionTableItem> conditionTableItem;
	public List<LauncherItem> commandLineLauncherList;
	public List<ContextMenuItem> contextMenuItemList;
	public List<ContextMenuItem> postMenuItemList;
	public List<ContextMenuItem> optionMenuItemList;
	public List<ContextMenuItem> userMenuItemList;
	public HashMap<String, String> underButtonMap;
	public AllSettingData allSettingData;
	public List<HomeSlot> homeSlotList;
}
