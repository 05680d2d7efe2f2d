/*
 * Scrolls the activity to the tweet id fetched by FetchUserIdTask, using that task's flag.
 * FetchUserIdTask posts this to the UI thread.
 */
package jp.velvitia.hamoooooon;

class ApplyUserIdRunnable implements Runnable {
	final FetchUserIdTask parent;
	final long lastId;

	ApplyUserIdRunnable(FetchUserIdTask parent, long lastId) {
		this.parent = parent;
		this.lastId = lastId;
	}

	@Override
	public void run() {
		try {
			parent.activity.scrollToTweet(lastId, parent.flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
