/*
 * UI-thread step that installs a freshly queried notice cursor in the list. It then sets the title
 * from the filter, the screen name and the row count.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.util.Log;

class NoticeListUpdateRunnable implements Runnable {
    final NoticeCursorLoader owner;
    final Cursor cursor;
    final String filter;
    
    NoticeListUpdateRunnable(NoticeCursorLoader owner, Cursor cursor, String filter){
    	this.owner=owner;
    	this.cursor=cursor;
    	this.filter=filter;
    }
    
	public void run() {
		try {
			// If the database has been closed since the query, the cursor is not shown and is
			// closed here instead.
			if (owner.activity.database != null && owner.activity.database.isOpen()) {
				// The first result creates the adapter and attaches it to the list. Later results
				// swap in the new cursor, and changeCursor closes the old one.
				if (owner.activity.noticeHelper == null) {
					owner.activity.noticeHelper = new NoticeItemCursorAdapter(
							owner.activity, cursor);
					owner.activity.listView.setAdapter(owner.activity.noticeHelper);

				} else {
					owner.activity.noticeHelper.changeCursor(cursor);
				}
				// For example, filter Favorited, screen name abc and 3 rows produce the title
				// Notice:Favorited @abc(3).
				StringBuilder text = new StringBuilder(100);
				text.append("Notice");
				
				if (filter != null) {
					text.append(":"+filter);
				}
				if(owner.activity.screenName!=null){
					text.append(" @"+owner.activity.screenName);
				}
				
				text.append("(")
						.append(owner.activity.noticeHelper.getCount())
						.append(")");
				owner.activity.setTitle(text.toString());				
			} else {
				Log.v("NIL", "db is close.");
				if (cursor != null) {
					cursor.close();
				}
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
}
