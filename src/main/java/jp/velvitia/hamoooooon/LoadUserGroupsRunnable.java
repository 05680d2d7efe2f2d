/*
 * Reads user group summaries through TweetDbHelper, stores a new UserGroupAdapter in the
 * activity's adapter field, and posts SetAdapterRunnable to attach it on the UI thread.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.database.UserGroup;

/**
 * Load database and create adapter. 
 * 
 */
class LoadUserGroupsRunnable implements Runnable{
	final UserGroupListActivity activity;
	LoadUserGroupsRunnable(UserGroupListActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		TweetDbHelper db = null;
		try{
			db = TweetDbHelper.getInstance(this.activity);
			
			List<UserGroup> groups = db.getUserSummaries();
		    
		    // Create adapter & associate list
		    activity.adapter = new UserGroupAdapter(activity,groups);
		    // The field must be assigned before this post, because SetAdapterRunnable reads it
		    // from the activity.
		    activity.runOnUiThread(new SetAdapterRunnable(this));
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
	        try{ activity.removeDialog(701); }catch(Exception e){}
		}
	}

}
