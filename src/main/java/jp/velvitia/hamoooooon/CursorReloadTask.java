/*
 * Reopens the activity's database, queries it with the current searchText and posts the resulting
 * cursor to the UI thread through CursorUpdateRunnable.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;

/**
 * Cursorを再作成しviewを更新しています。
 */
class CursorReloadTask implements Runnable {
    final CommandLineLauncherActivity activity;

    CursorReloadTask(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    @Override
    public void run() {
        try {
            // The old connection is closed before its field is replaced by the new one.
            if(activity.database!=null){
                activity.database.close();
            }
            activity.database = IconCache.openDatabase(activity);
            final Cursor cursor = IconCache.query(activity.database, activity.searchText);
            activity.runOnUiThread(new CursorUpdateRunnable(this,cursor));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // reloading is cleared in finally, so it is reset even when opening or querying fails.
            activity.reloading = false;
        }
    }
}
