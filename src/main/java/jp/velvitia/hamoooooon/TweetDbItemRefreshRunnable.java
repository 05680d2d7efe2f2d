/*
 * Asks the TweetDbItemListActivity to init or restart its loader; any exception is printed and
 * otherwise ignored.
 */
package jp.velvitia.hamoooooon;

class TweetDbItemRefreshRunnable implements Runnable{

	final TweetDbItemListActivity activity;
	
	TweetDbItemRefreshRunnable(TweetDbItemListActivity a){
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
