/*
 * Forwards a popup menu choice to the activity's context item handler, setting fileMode to true
 * first so the handler sees that value during dispatch.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.popupmenu.CheckableItem;
import jp.velvitia.hamoooooon.popupmenu.MenuItemListener;

class PopupMenuItemListener implements MenuItemListener {

	final ContextMenuPopupController controller;

	PopupMenuItemListener(ContextMenuPopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemSelected(CheckableItem item) {
		this.controller.activity.fileMode = true;
		this.controller.activity.onContextItemSelected(item);
	}

}
