/*
 * Background job that fetches a tweet by the notice's message id and opens the tweet screen with
 * it.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import twitter4j.Status;

class ShowStatusRunnable implements Runnable {
    final NoticeItemListActivity activity;
    final NoticeItem notice;
    
    ShowStatusRunnable(NoticeItemListActivity activity, NoticeItem notice){
    	this.activity=activity;
    	this.notice=notice;
    }
    
	public void run() {
		
		long messageId=notice.getMessageId();
		
		try {
		
			Status status = AppHelper.getInstance2()
					.getTwitter(activity).showStatus(messageId);
			
			Intent i=new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetActivity");
			// The Status is passed through the Serializable extra overload, so the receiving
			// screen reads it back as a serialized copy.
			i.putExtra("status", status);
			activity.startActivity(i);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Dialog 701 is removed whether or not the fetch succeeded, and any error from
				// removing it is ignored.
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
		
	}
}
