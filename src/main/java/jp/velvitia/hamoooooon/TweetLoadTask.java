/*
 * Fetches a tweet by id and stores it in the activity's status and retweet fields, unwrapping
 * retweets. It then posts a TweetUpdateRunnable to show it on the UI thread; a failed fetch shows
 * a notice and closes the activity.
 */
package jp.velvitia.hamoooooon;

class TweetLoadTask implements Runnable{

	final long tweetId;
	final boolean showDialog;
	final TweetActivity activity;
	
	TweetLoadTask(TweetActivity a,long id,boolean visibleProgress){
		this.activity=a;
		this.tweetId=id;
		this.showDialog=visibleProgress;
	}
	@Override
	public void run() {
		try {
			
			activity.status = AppHelper.getInstance2().getTwitter(activity).showStatus(tweetId);
			
			if (activity.status.isRetweet()) {
				activity.retweet = activity.status;
				activity.status = activity.retweet.getRetweetedStatus();
			} else {
				activity.retweet = null;
			}		
			activity.runOnUiThread(new TweetUpdateRunnable(this));
			
		}catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "fail ", 0);				
			activity.finish();			
		} finally {
			// Dialog 701 is removed only when the task was created with visibleProgress set to
			// true.
			if(showDialog){
				try {
					activity.removeDialog(701);
				} catch (Exception e) {
				}
			}
		}			
	}

}
