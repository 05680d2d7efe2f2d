/*
 * Resets the menu text color by storing "DEFAULT" in MENU_TEXT_COLOR and clearing the data
 * manager's color. It then notifies the adapter's listener, which is skipped when null.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ResetMenuColorListener implements View.OnClickListener{
	final ColorListAdapter owner;
	
	ResetMenuColorListener(final ColorListAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		PreferenceKey.MENU_TEXT_COLOR.setString(owner.getContext(), "DEFAULT");
		HamoooooonApplication.getInstance().getDataManager().clearMenuTextColor();
		if (owner.listener != null) {
			owner.listener.onColorChanged();
		}
	}
}
