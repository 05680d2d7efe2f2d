/*
 * Background job that reopens the notice database and queries notices for the activity's current
 * type filter and screen name. It then posts the resulting cursor to the UI thread through
 * NoticeListUpdateRunnable.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;

class NoticeCursorLoader implements Runnable {
    final NoticeItemListActivity activity;
    
    NoticeCursorLoader(NoticeItemListActivity activity){
    	this.activity=activity;
    }
    
	public void run() {
		try {

			// Any earlier database handle is closed before a new one is opened and stored on the
			// activity.
			if (activity.database != null) {
				activity.database.close();
			}
			activity.database = IconCache.openDatabase(activity);
			
			Cursor cursor;
			String filter=null;
			// Spinner position 0 means no type filter. Any other position uses the spinner's item
			// text as the filter, which is also passed on for the title.
			if (activity.selectedType == 0) {
				cursor = IconCache.queryNotices(activity.database,
						activity, null,
						activity.screenName);
				
			} else {
			
				filter = (String) activity.typeSpinner
						.getItemAtPosition(activity.selectedType);
				cursor = IconCache.queryNotices(activity.database,
						activity, filter,
						activity.screenName);
			}
			activity.runOnUiThread(new NoticeListUpdateRunnable(this, cursor, filter));

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The loading flag is cleared on every exit path, including a failed query.
			activity.loading = false;
		}
	}
}
