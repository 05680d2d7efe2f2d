/*
 * Wraps a query cursor so each row reports its created_at value as its id, for list code that
 * identifies items by a long.
 */
package jp.velvitia.hamoooooon.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import jp.velvitia.hamoooooon.listmenu.IdentifiedItem;

public class CreatedAtCursor extends CursorWrapper  implements IdentifiedItem {

	int createdAtIndex;
	public CreatedAtCursor(Cursor cursor) {
		super(cursor);
		createdAtIndex = cursor.getColumnIndex("created_at");
	}

	@Override
	public long getId(){
		return getLong(createdAtIndex);
	}
}
