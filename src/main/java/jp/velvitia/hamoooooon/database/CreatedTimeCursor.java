/*
 * Exposes a cursor's created_time column as the row identity that IdentifiedItem list code
 * expects.
 */
package jp.velvitia.hamoooooon.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import jp.velvitia.hamoooooon.listmenu.IdentifiedItem;

public class CreatedTimeCursor extends CursorWrapper implements IdentifiedItem{
	int createdTimeIndex;
	public CreatedTimeCursor(Cursor cursor) {
		super(cursor);
		createdTimeIndex = cursor.getColumnIndex("created_time");
	}
	/**
	 * The stored value is multiplied by 1000, so 1700 becomes 1700000.
	 */
	@Override
	public long getId() {
		return getLong(createdTimeIndex) * 1000;
	}
}
