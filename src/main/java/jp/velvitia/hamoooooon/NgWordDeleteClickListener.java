/*
 * Delete-button handler for one NG-word row that removes the row by id through IconCache and then
 * has the list activity reload.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.View;

class NgWordDeleteClickListener implements View.OnClickListener{
	final NgWordCursorAdapter adapter;
	final Context context;
	final int itemId;
	
	NgWordDeleteClickListener(NgWordCursorAdapter adapter,Context context, int itemId){
		this.adapter=adapter;
		this.context=context;
		this.itemId=itemId;
	}	
	
    public void onClick(View v) {
        // Deletion runs before the reload, so the refreshed list no longer contains this row.
        IconCache.deleteNgWord(context, itemId);
        adapter.activity.reloadList();
    }
}
