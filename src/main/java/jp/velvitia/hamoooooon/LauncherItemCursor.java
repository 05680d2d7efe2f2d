/*
 * Wraps a cursor over launcher items and turns its current row into a LauncherItem. Column indexes
 * are looked up once in the constructor, and each getLauncherItem call reads the row at the
 * wrapper's current position.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;

public class LauncherItemCursor extends CursorWrapper {
	int idColumn;
	int itemTypeColumn;
	int positionColumn;
	int titleColumn;
	int arg1Column;
	int arg2Column;
	int arg3Column;
	
	public LauncherItemCursor(Cursor cursor) {
		super(cursor);
		// getColumnIndex returns -1 for any column missing from the query.
		idColumn = cursor.getColumnIndex("_id");
		itemTypeColumn = cursor.getColumnIndex("itemType");
		positionColumn = cursor.getColumnIndex("position");
		titleColumn = cursor.getColumnIndex("title");
		arg1Column = cursor.getColumnIndex("arg1");
		arg2Column = cursor.getColumnIndex("arg2");
		arg3Column = cursor.getColumnIndex("arg3");
	}
	
	public LauncherItem getLauncherItem() {
		int id = getInt(idColumn);
		int itemType = getInt(itemTypeColumn);
		int position = getInt(positionColumn);
		String title = getString(titleColumn);
		String a1 = getString(arg1Column);
		String a2 = getString(arg2Column);
		String a3 = getString(arg3Column);
		
		LauncherItem item = new LauncherItem();
		item.setItemId(id);
		// The folder number is set to 0 whatever the row holds.
		item.setFolderNum(0);
		item.setItemType(itemType);
		item.setPosition(position);
		item.setTitle(title);
		
		// The three arg columns are kept in order as a three-element list, including any null
		// values.
		ArrayList<String> arg = new ArrayList<String>();
		arg.add(a1);
		arg.add(a2);
		arg.add(a3);
		item.setArg(arg);
		
		return item;
	}
}
