/*
 * Callback for code that reacts to one selected menu item.
 */
package jp.velvitia.hamoooooon;

import android.view.MenuItem;

public interface MenuItemHandler {
	void handleMenuItem(MenuItem item);
}
