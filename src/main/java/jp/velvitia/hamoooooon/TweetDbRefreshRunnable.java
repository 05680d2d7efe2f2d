/*
 * Same as TweetDbItemRefreshRunnable: calls initOrRestartLoader on the activity and prints any
 * exception.
 */
package jp.velvitia.hamoooooon;

class TweetDbRefreshRunnable implements Runnable{

	final TweetDbItemListActivity activity;
	
	TweetDbRefreshRunnable(TweetDbItemListActivity a){
		this.activity=a;
	}
	
	@Override
	public void run() {
		try {
			activity.initOrRestartLoader();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
