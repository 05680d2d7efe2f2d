/*
 * Deletes a tweet, or the current user's retweet of it, in the background and then brings the
 * timeline up to date. It first picks a client, preferring one built for the named account,
 * resolves which id to delete, calls destroyStatus and gives sound and toast feedback. With an
 * adapter present, the list change is posted to the UI thread through UpdateRetweetStateRunnable;
 * otherwise a deleted copy is refreshed directly. When the destroyed status was a retweet, its
 * original is also passed to the activity and, outside HelloSample, sent through the application.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.widget.Toast;

/** ツイート削除スレッド */
class DestroyTweetRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final twitter4j.Twitter twitter;
	final String accountKey;
	final long statusId;
	final boolean isRetweet;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;
	final Context context;

	DestroyTweetRunnable(TwitterPostBaseActivity activity,twitter4j.Twitter twitter,String accountKey,long statusId,boolean isRetweet,
			PostItem status,
			boolean playSound,boolean showToast,Context context){

		this.activity = activity;
		this.twitter = twitter;
		this.accountKey = accountKey;
		this.statusId = statusId;
		this.isRetweet = isRetweet;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
		this.context = context;
	}
	public void run(){
		try{
			twitter4j.Twitter tTwitter = twitter;
			// The passed client is kept when the key is null or empty, or when no account matches
			// and a negative number comes back.
			if(accountKey != null && accountKey.length() > 0){
				int accountNum = AppHelper.getAccountNumberByName(activity, accountKey);
				if(accountNum >= 0){
					tTwitter = AppHelper.getInstance2().createTwitter(activity, accountNum);
				}
			}
			twitter4j.Status ds = null;
			// Local copy so a looked-up retweet id can replace a negative constructor id without
			// touching the field.
			long statusId = this.statusId;
			// A negative id means the id to delete is unknown; only a retweet undo can look it up,
			// otherwise the task returns with nothing deleted while finally still hides progress.
			if(statusId < 0 ){
				//statusIdがわからない場合は投稿に紐付くRetweetの削除
				if(isRetweet){
					//自分のRetweetIdを取得する

					long targetId = status.getId3();
					// For an item that is itself a retweet, the lookup uses the embedded
					// original's id, and the current user's retweet id is read from the status
					// fetched for that id.
					if( status.isRetweet() )
						targetId = status.getRepostedItem().getId3();
					statusId = tTwitter.showStatus( targetId).getCurrentUserRetweetId();
					// A negative current-user retweet id means there is no retweet of the user's
					// to undo, so the task stops silently.
					if(statusId < 0)return;
				}else{
					return;
				}
			}
			ds = tTwitter.destroyStatus(statusId);
			if(playSound)HamoooooonApplication.getInstance().
					playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);

			if(showToast){
				// The retweet message is shown if the server reports the deleted status as a
				// retweet or the caller flagged a retweet; otherwise the tweet message is shown.
				if(ds != null && ds.isRetweet()){
					AppHelper.showNotification(context,
							context.getString(R.string.del_retweet_success),Toast.LENGTH_SHORT);
				}else if(isRetweet){
					AppHelper.showNotification(context,
							context.getString(R.string.del_retweet_success),Toast.LENGTH_SHORT);
				}else{
					AppHelper.showNotification(context,
							context.getString(R.string.del_tweet_success),Toast.LENGTH_SHORT);
				}
			}

			final TextFormatter adapter = activity.getTweetListAdapter();
			if(adapter != null){
				// The adapter is changed on the UI thread; the runnable gets this task so it can
				// read the item and the activity.
				activity.runOnUiThread(new UpdateRetweetStateRunnable(this, adapter, ds));

			}else{
				// Without an adapter the deleted status is wrapped and marked deleted so the
				// refresh can show it as removed.
				PostItem destroyed = new PostItem(ds);
				destroyed.setDeleted(true);
				activity.refreshTweetView(destroyed);
			}


			if(ds != null && ds.isRetweet()){
				PostItem dsOig = new PostItem( ds.getRetweetedStatus());
				activity.onTweetUpdated(dsOig);
				// The original is sent through the application only when the hosting activity is
				// not HelloSample.
				if(!(activity.getActivity() instanceof HelloSample))
					HamoooooonApplication.getInstance().sendTwitterPostUpdate(dsOig);
			}

		}catch(Exception twe){twe.printStackTrace();
		// Any failure, including the retweet-id lookup, shows the delete-failure toast from the
		// stored context.
		AppHelper.showNotification(context,context.getString(R.string.del_tweet_fail),Toast.LENGTH_SHORT);
		}
		finally{
			activity.hideProgress();
		}
	}
};
