/*
 * Dialog button handler whose click does nothing, so the button's only effect is the dialog's own
 * dismissal.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NoticeNoopClickListener implements DialogInterface.OnClickListener {
    final NoticeItemListActivity activity;
    
    NoticeNoopClickListener(NoticeItemListActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
