/*
 * Dialog button handler with an empty click body, so pressing the button only lets the dialog
 * dismiss itself.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NotificationNoopClickListener implements DialogInterface.OnClickListener {
    final NotificationActivity activity;

    NotificationNoopClickListener(NotificationActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
