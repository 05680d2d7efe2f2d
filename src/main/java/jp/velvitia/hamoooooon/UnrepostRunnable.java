/*
 * Undoes a repost or deletes a post on App.net in the background, choosing the account and call
 * from the item. A reposted item is unreposted with the activity's token, and the post returned by
 * the server replaces it. Otherwise the stored accounts are scanned for one matching the item's
 * user id or its author id, and that account's token is used. Progress is hidden in finally on
 * every path, including the early return.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class UnrepostRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	UnrepostRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			if(status.isReposted()){
				AppNetPost post = new AppNetClient(activity.getAccessToken())
						.unrepostPost(status.getId3() + "");
				if(playSound)HamoooooonApplication.getInstance().
						playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
				// The returned post is passed to onTweetUpdated before the row refresh, so the row
				// shows the post as the server now reports it.
				activity.onTweetUpdated(new PostItem(post));
				activity.refreshTweetView(status);
				if(showToast)AppHelper.showNotification(activity.getActivity(), "Success un-repost",Toast.LENGTH_SHORT);
				return;
			}
			List<AppNetAccount> accounts = HamoooooonApplication.getInstance().getAppNetAccounts();
			for(AppNetAccount account : accounts){
				// For each account the user-id test comes first, and a negative user id skips it;
				// the author-id test runs only when the user-id test fails, and the first match
				// ends the loop.
				if( status.getUserId() >= 0 &&
						account.getUser().id.equals(status.getUserId() + "")){
					// 自分がした repost or post を削除
					AppNetClient client = new AppNetClient(
							account.getAccessToken());
					client.unrepostPost(status.getId3() + "");
					if(playSound)HamoooooonApplication.getInstance().
							playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
					activity.refreshTweetView(status);
					if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
					break;
				}else if( account.getUser().id.equals(status.getAuthorId() + "")){
					// 自分がした repost or post を削除
					AppNetClient client = new AppNetClient(
							account.getAccessToken());
					// A retweet item is undone by unreposting its embedded original's id; a plain
					// item is deleted outright.
					if( status.isRetweet() )
						client.unrepostPost(status.getRepostedItem().getId3() + "");
					else
						client.deletePost(status.getId3() + "");
					if(playSound)HamoooooonApplication.getInstance().
							playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
					activity.refreshTweetView(status);
					if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
					break;
				}
			}
		}catch(Exception twe){twe.printStackTrace();}
		finally{
			// Exceptions are only printed, with no failure toast, and this still runs afterwards.
			activity.hideProgress();
		}
	}
};
