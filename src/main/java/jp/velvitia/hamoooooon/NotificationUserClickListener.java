/*
 * Dialog button handler that opens the user list screen for the user id captured at construction.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

class NotificationUserClickListener implements DialogInterface.OnClickListener{
	final NotificationActivity activity;
    final int userId;
    
    NotificationUserClickListener(NotificationActivity activity, int userId){
    	this.activity=activity;
    	this.userId=userId;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i=new Intent();
		i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing user list instance in the task to the front
		// and finishes the activities above it. DeleteNoticeAll is always sent as false.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("UserId", userId);
		i.putExtra("DeleteNoticeAll", false);
		activity.startActivity(i);		
		
	}
}
