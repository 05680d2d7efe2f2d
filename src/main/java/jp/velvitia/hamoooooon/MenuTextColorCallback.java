/*
 * Stores the picked color as a decimal string in the menu text color preference. It then clears
 * the data manager's menu text color and refreshes the adapter so the list redraws.
 */
package jp.velvitia.hamoooooon;

class MenuTextColorCallback implements IntCallback {
	@Override
	public void onValueSelected(int color) {
		PreferenceKey.MENU_TEXT_COLOR.setString(parent.owner.getContext(), ""+color);
		HamoooooonApplication.getInstance().getDataManager().clearMenuTextColor();
		parent.owner.notifyDataSetChanged();
	}

    final ColorDialogClickListener parent;
    MenuTextColorCallback(ColorDialogClickListener parent) {
        this.parent = parent;
    }
}
