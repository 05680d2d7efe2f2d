/*
 * Runs on the UI thread with a cursor from CursorReloadTask and puts it into the activity's list,
 * creating the LauncherItemCursorAdapter on first use and swapping cursors after that.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.util.Log;

class CursorUpdateRunnable implements Runnable {
    final CursorReloadTask task;
    final Cursor cursor;

    CursorUpdateRunnable(CursorReloadTask cursorReloadTask, Cursor cursor) {
        this.task = cursorReloadTask;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        try {
            // If the database is null or closed by the time this runs, the cursor is closed here
            // rather than shown.
            if(task.activity.database!=null&&task.activity.database.isOpen()) {
                if (task.activity.cursorAdapter == null) {
                    task.activity.cursorAdapter = new LauncherItemCursorAdapter(task.activity,task.activity, cursor);
                    task.activity.listView.setAdapter(task.activity.cursorAdapter);
                } else {
                    // changeCursor also closes the adapter's previous cursor.
                    task.activity.cursorAdapter.changeCursor(cursor);
                }
                // onEmptyList runs only when the list is empty and there is no search text, so a
                // search with no hits does not call it.
                if((task.activity.searchText==null||task.activity.searchText.length()==0)&& task.activity.cursorAdapter.getCount()==0){
                    task.activity.onEmptyList();
                }
            }else{
                Log.v("NIL","db is close.");
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
