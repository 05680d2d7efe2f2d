/*
 * Shows an already loaded PostItem in TweetActivity without a network call, unwrapping retweets so
 * that status holds the original and retweet holds the wrapper.
 */
package jp.velvitia.hamoooooon;

class TweetLoadRunnable implements Runnable{
	final PostItem tweet;
	final TweetActivity activity;
	
	TweetLoadRunnable(TweetActivity a, PostItem t){
		this.activity=a;
		this.tweet=t;
	}
	
	@Override
	public void run() {
		try {
			// ダイレクトメッセージタイプは扱わない
			if(tweet.isTweet()){
				activity.status=tweet.getTweet();
				if(activity.status.isRetweet()){
					activity.retweet=activity.status;
					activity.status=activity.retweet.getRetweetedStatus();
				}else{
					activity.retweet=null;
				}
				activity.showStatus(activity.status, activity.retweet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
