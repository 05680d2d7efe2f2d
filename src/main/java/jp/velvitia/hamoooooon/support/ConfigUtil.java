package jp.velvitia.hamoooooon.support;

/**
 * Lookups the settings use: the account limit and the menu entries stored by id.
 */
public class ConfigUtil {

	/**
	 * How many accounts may be listed (-1 for all), as the purchase allows.
	 */
	public static int getCurrentAccountIndex() {
		return StringUtils.getAccountNumber();
	}

	/**
	 * The context menu entry with that id, or null.
	 */
	public static MenuItemType getMenuItemType(int id) {
		for (MenuItemType item : MenuItemType.values()) {
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}

	/**
	 * The options menu entry with that id, or null.
	 */
	public static TimelineMenuItem getTimelineMenuItem(int id) {
		for (TimelineMenuItem item : TimelineMenuItem.values()) {
			if (item.itemId == id) {
				return item;
			}
		}
		return null;
	}
}
