package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;

/**
 * Passes each selected popup item straight to the controller's onUserMenuItemSelected.
 */
class DialogResultForwarder implements MenuItemListener {
	final UserContextMenu controller;
	DialogResultForwarder(UserContextMenu controller){
		this.controller = controller;
	}
	@Override
	public void onItemSelected(CheckableItem item) {
		this.controller.onUserMenuItemSelected(item);
	}
}
