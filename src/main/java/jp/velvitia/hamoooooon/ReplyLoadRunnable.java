/*
 * Fetches the replies to a status through TweetActivity.findReplies and posts them to the UI
 * thread in a ReplyShowRunnable; on failure the error is printed and nothing is posted.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

import twitter4j.Status;

class ReplyLoadRunnable implements Runnable{

	final TweetActivity activity;
	final Status status;
	
	ReplyLoadRunnable(TweetActivity a,Status status){
		this.activity=a;
		this.status=status;
	}
	
	@Override
	public void run() {
		try {
			List<Status> replies=activity.findReplies(this.status);
			activity.runOnUiThread(new ReplyShowRunnable(this, replies));
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
