/*
 * Deletes the activity's current status through the Twitter client and then closes the activity;
 * failures are printed, and dialog 701 is removed either way.
 */
package jp.velvitia.hamoooooon;

class TweetDeleteRunnable implements Runnable{

	final TweetActivity activity;
	
	TweetDeleteRunnable(TweetActivity a){
		this.activity=a;
		
	}
	
	@Override
	public void run() {
		try {
			AppHelper.getInstance2().getTwitter(activity).destroyStatus(activity.status.getId());
			activity.finish();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				activity.removeDialog(701);
			} catch (Exception e) {
			}
		}			
	}

}
