/*
 * Wraps a direct-message cursor so each row's id is its created_at value, whose column index is
 * found once at construction, rather than the _id key.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.CursorWrapper;

import jp.velvitia.hamoooooon.listmenu.IdentifiedItem;

public class DirectMessageCursor extends CursorWrapper implements IdentifiedItem {
    int createdAtColumn;

    public DirectMessageCursor(Cursor cursor) {
        super(cursor);
        createdAtColumn = cursor.getColumnIndex("created_at");
    }

    @Override
    public long getId() {
        return getLong(createdAtColumn);
    }
}
