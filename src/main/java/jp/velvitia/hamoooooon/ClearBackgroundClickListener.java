/*
 * Resets the menu background color by storing the "DEFAULT" marker, clearing the data manager's
 * cached menu color and telling the adapter's listener, if one is set.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ClearBackgroundClickListener implements View.OnClickListener {
	final ColorListAdapter owner;

	ClearBackgroundClickListener(ColorListAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		PreferenceKey.MENU_BG_COLOR.setString(owner
				.getContext(), "DEFAULT");
		HamoooooonApplication.getInstance().getDataManager().clearMenuBgColor();
		if (owner.listener != null) {
			owner.listener.onColorChanged();
		}
	}
}
