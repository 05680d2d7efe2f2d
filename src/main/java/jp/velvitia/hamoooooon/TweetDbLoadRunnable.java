/*
 * Calls the activity's loadFolders with false and prints any exception instead of passing it on.
 */
package jp.velvitia.hamoooooon;

class TweetDbLoadRunnable implements Runnable{

	final TweetDbItemListActivity activity;
	
	TweetDbLoadRunnable(TweetDbItemListActivity a){
		this.activity=a;
	}

	@Override
	public void run() {
		try {
			activity.loadFolders(false);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
