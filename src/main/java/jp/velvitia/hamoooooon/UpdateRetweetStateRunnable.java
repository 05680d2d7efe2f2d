/*
 * Runs the UI part of a tweet deletion: it drops the destroyed status from the adapter, then
 * corrects the counts and retweet marks of the row that was acted on. It reads the deleting task's
 * item and activity, so it depends on that task's fields.
 */
package jp.velvitia.hamoooooon;

class UpdateRetweetStateRunnable implements Runnable{
	final DestroyTweetRunnable task;
	final TextFormatter adapter;
	final twitter4j.Status status;

	UpdateRetweetStateRunnable(DestroyTweetRunnable task,TextFormatter adapter,twitter4j.Status status){
		this.task = task;
		this.adapter = adapter;
		this.status = status;
	}

	public void run(){
		try{
			// The status is removed only when getPosition reports a position of zero or more.
			if(adapter.getPosition(status) >= 0){
				adapter.remove(status);
			}

			//RetweetによるRetweet解除の場合はRetweetを取り消して戻す
			if(task.status != null && task.status.isRetweet()){
				//Retweetを取得
				twitter4j.Status  retweet = task.status.getTweet();
				int count = retweet.getRetweetCount();
				CachedStatus cs = CachedStatus.wrap(retweet);
				cs.setCurrentUserRetweetIdOverride(-1L);
				cs.setRetweetedOverride(false);
				// Counts are lowered only when positive, so 5 becomes 4 while 0 stays 0 instead of
				// going to -1.
				if(count > 0)
					cs.setRetweetCountOverride(count - 1);
				//内包しているStatusにも適応する
				CachedStatus hy = CachedStatus.wrap( cs.getRetweetedStatus());
				// The embedded original gets the same reset: retweet id -1, not retweeted, and its
				// count lowered by one when positive.
				hy.setCurrentUserRetweetIdOverride(-1L);
				hy.setRetweetedOverride(false);
				int hyCount = hy.getRetweetCount();
				if(hyCount > 0)
					hy.setRetweetCountOverride(hyCount - 1);

				// The wrapped copy carries the overrides and is handed to the activity to redraw
				// the row.
				PostItem updateItem = new PostItem(cs);
				task.activity.onTweetUpdated(updateItem);
			} else if(task.status != null && status != null && status.isRetweet()){
				// The user's own retweet of the row's tweet was undone: the row loses the mark that
				// refreshItem gave it.
				task.activity.refreshItem(task.status, -1L);
			}

		}catch(Exception e){e.printStackTrace();}
	}
};
