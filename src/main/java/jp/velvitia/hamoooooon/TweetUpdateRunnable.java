/*
 * Shows the status and retweet that TweetLoadTask stored on the activity, so it must run after
 * those fields are set.
 */
package jp.velvitia.hamoooooon;

class TweetUpdateRunnable implements Runnable{

	final TweetLoadTask loader;
	
	TweetUpdateRunnable(TweetLoadTask l){
		this.loader=l;
	}
	

	@Override
	public void run() {
		try {
			loader.activity.showStatus(loader.activity.status, loader.activity.retweet);
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
