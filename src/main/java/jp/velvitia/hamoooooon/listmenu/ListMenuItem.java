/*
 * Base for list-menu entries: subclasses supply a title and override only the hooks they need. By
 * default a click does nothing, no context menu is created, and menu selections are reported as
 * unhandled.
 */
package jp.velvitia.hamoooooon.listmenu;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import jp.velvitia.hamoooooon.ListBaseActivity;

public abstract class ListMenuItem {
	abstract public String getTitle();
	public void onItemClick(Activity a, AdapterView<?> parent, View view, int position, long id) {
		return;
	}
	public boolean onCreateContextMenu(Activity a, ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		return false;
	}
	public boolean onMenuItemSelected(ListBaseActivity a, MenuItem item) {
		return false;
	}
}
