/*
 * Closes the notification activity whenever its dialog is dismissed, by any means.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class NotificationDismissListener implements DialogInterface.OnDismissListener {
    final NotificationActivity activity;
    
    NotificationDismissListener(NotificationActivity activity){
    	this.activity=activity;
    }
    
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
		
	}
}
