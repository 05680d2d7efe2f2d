/*
 * Menu entry that shows one text label, is keyed by that same label, and is always added with item
 * id 1018.
 */
package jp.velvitia.hamoooooon;

import android.view.Menu;

public class TextMenuItem implements MenuEntry {
	String label;
	public TextMenuItem(String label){
		this.label = label;
	}
	@Override
	public String getMenuKey() {
		return label;
	}

	@Override
	public void addMenuItems(Menu menu) {
		menu.add(Menu.NONE,1018,Menu.NONE,label);
	}

}
