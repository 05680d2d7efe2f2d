/*
 * Deletes the stored rows for a group's id through TweetDbHelper, shows a notification, and posts
 * NotifyDeletedRunnable to the UI thread. The helper is closed and dialog 701 is removed even on
 * failure.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.database.UserGroup;

class DeleteUserGroupRunnable implements Runnable {

	final UserGroupListActivity activity;
	final UserGroup group;
	DeleteUserGroupRunnable(UserGroupListActivity activity, UserGroup group){
		this.activity = activity;
		this.group = group;
	}
	public void run() {
		TweetDbHelper db = null;
		try{
			db = TweetDbHelper.getInstance(this.activity);
			
			db.deleteByUserId(group.id);
			
			AppHelper.showNotification(activity, "Finish delete.", 1);

	        activity.runOnUiThread(new NotifyDeletedRunnable(this));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
	        // Any error from removing the dialog is swallowed.
	        try{activity.removeDialog(701);}catch(Exception e){}
		}
	}

}
