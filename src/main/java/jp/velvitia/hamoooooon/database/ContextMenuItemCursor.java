/*
 * Wraps a cursor over context-menu item rows and turns its current row into a ContextMenuItem,
 * looking up each column position once in the constructor.
 */
package jp.velvitia.hamoooooon.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

public class ContextMenuItemCursor extends CursorWrapper {
	int idIndex;
	int contextMenuIdIndex;
	int posIndex;
	int invalidIndex;

	public ContextMenuItemCursor(Cursor cursor) {
		super(cursor);
		idIndex = cursor.getColumnIndex("_id");
		contextMenuIdIndex= cursor.getColumnIndex("contextMenuId");
		posIndex = cursor.getColumnIndex("pos");
		invalidIndex = cursor.getColumnIndex("invalid");

	}
	/**
	 * Reads only the current row, so the cursor must already sit on a valid row; invalid is copied
	 * as a raw int.
	 */
	public ContextMenuItem toContextMenuItem(){
		ContextMenuItem result = new ContextMenuItem();
		result._id = getLong(idIndex);
		result.contextMenuId = getInt(contextMenuIdIndex);
		result.pos = getInt(posIndex);
		result.invalid = getInt(invalidIndex);
		return result;
	}
}
