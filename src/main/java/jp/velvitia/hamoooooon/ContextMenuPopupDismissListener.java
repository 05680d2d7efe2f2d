/*
 * Clears the controller's tracked popup when a window closes, dismissing it first while it is
 * still referenced, so the controller does not keep a closed window.
 */
package jp.velvitia.hamoooooon;

import android.widget.PopupWindow;

class ContextMenuPopupDismissListener implements PopupWindow.OnDismissListener {

	final ContextMenuPopupController controller;

	ContextMenuPopupDismissListener(ContextMenuPopupController controller) {
		this.controller = controller;
	}

	@Override
	public void onDismiss() {
		if (this.controller.popup != null) {
			this.controller.popup.dismiss();
			this.controller.popup = null;

		}
	}

}
