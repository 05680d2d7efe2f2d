/*
 * Dialog handler that deletes every stored notice and then closes the notice list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/** 終了 */
class NoticeFinishClickListener implements DialogInterface.OnClickListener {
    final NoticeItemListActivity activity;
    
    NoticeFinishClickListener(NoticeItemListActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// If deletion throws, the exception is printed and the activity stays open.
			IconCache.deleteAllNotices(activity);
			activity.finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
