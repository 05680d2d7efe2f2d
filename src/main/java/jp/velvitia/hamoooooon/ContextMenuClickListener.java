/*
 * A click closes the innermost open layer: an open account popup is dismissed first, and the
 * context menu is closed only when no popup is present.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuClickListener implements View.OnClickListener{
	final TwitterPostBaseActivity activity;

	ContextMenuClickListener(TwitterPostBaseActivity parent) {
		this.activity = parent;
	}

	
	@Override
	public void onClick(View v) {
		try {
			Object current = activity.accountHelper.getPopup();
			if (current!=null) {
				activity.accountHelper.dismissPopup();
			} else {
				activity.closeContextMenu();
			}
				
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
}
