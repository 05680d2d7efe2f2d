/*
 * Stores a picked color as decimal text (for example -65536 becomes "-65536"), clears the cached
 * menu color and refreshes the outer adapter's rows.
 */
package jp.velvitia.hamoooooon;

class ColorSelectedListener implements IntCallback {
	final MenuBgColorClickListener parent;

	ColorSelectedListener(MenuBgColorClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onValueSelected(int color) {
		PreferenceKey.MENU_BG_COLOR.setString(parent.parent.getContext(),
				"" + color);
		HamoooooonApplication.getInstance().getDataManager().clearMenuBgColor();
		parent.parent.notifyDataSetChanged();
	}
}
