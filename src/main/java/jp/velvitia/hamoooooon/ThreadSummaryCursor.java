/*
 * Wraps a thread-summary cursor so each row's id is its thread's latest created_at, whose column
 * index is looked up once at construction.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.database.CursorWrapper;

import jp.velvitia.hamoooooon.listmenu.IdentifiedItem;

public class ThreadSummaryCursor extends CursorWrapper implements IdentifiedItem{

    public ThreadSummaryCursor(Cursor cursor) {
        super(cursor);
        mColMaxCreatedAt = cursor.getColumnIndex("max_created_at");
    }

    int mColMaxCreatedAt;

    @Override
    public long getId() {
        return getLong(mColMaxCreatedAt);
    }

}
