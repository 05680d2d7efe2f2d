/*
 * Contract for objects that identify themselves by a key and add their own items to a Menu.
 */
package jp.velvitia.hamoooooon;

import android.view.Menu;

public interface MenuEntry {
	String getMenuKey();

	void addMenuItems(Menu menu);
}
