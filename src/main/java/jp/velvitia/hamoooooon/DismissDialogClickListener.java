/*
 * Dismisses the controller's popup menu when the view is clicked, if that field is set; errors
 * from dismissing are printed, not thrown.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final UserContextMenu controller;
	DismissDialogClickListener(UserContextMenu controller){
		this.controller = controller;
	}
	@Override
	public void onClick(View paramView) {
		try {
			if (controller.menuPopup != null) {
				controller.menuPopup.dismiss();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
