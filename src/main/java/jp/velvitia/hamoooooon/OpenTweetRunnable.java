/*
 * Fetches the full status for the item's id through the app's Twitter client. It then opens the
 * tweet screen with that status as the "status" extra. Dialog 701 is removed in finally, whether
 * the fetch succeeds or fails.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.support.FavstarItem;

class OpenTweetRunnable implements Runnable {
	final FavstarItemListActivity activity;
	final FavstarItem item;
	OpenTweetRunnable(FavstarItemListActivity activity,FavstarItem item){
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void run(){
		
		long statusId = item.statusId;
		try{
			
			twitter4j.Status status = AppHelper.getInstance2().getTwitter(activity).showStatus(statusId);
			final Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetActivity");
			intent.putExtra("status", status);
			activity.startActivity( intent );
			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			
			// Any error from removing the dialog is ignored.
			try{activity.removeDialog( 701);}catch(Exception ex){}
		}
		
	}
}
