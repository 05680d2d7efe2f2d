/*
 * Toggles the repost state of the activity's current post on the server using its access token. An
 * already reposted post is unreposted, and any other post is reposted, always by its original post
 * id. The returned post replaces activity.post, a notification is shown, and a refresh is posted
 * back through runOnUiThread.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;

class AppNetRepostTask implements Runnable{
	final AppNetPostActivity activity;
	AppNetRepostTask(AppNetPostActivity thisActivity){
		activity=thisActivity;
	}
	@Override
	public void run() {
		try {
			AppNetClient client = new AppNetClient(activity.getAccessToken());
			if(activity.post.isYouReposted()){
				AppNetPost nPost = client.unrepostPost(activity.post.getOrgPostId());
				// A null reply is turned into an exception so it takes the same path as a failed
				// network call.
				if(nPost==null){
					throw new Exception("rePost is Null");
				}
				activity.post=nPost;
				AppHelper.showNotification(activity, "Unrepost",1);
			}else{
				AppNetPost nPost = client.repostPost(activity.post.getOrgPostId());
				if(nPost==null){
					throw new Exception("rePost is Null");
				}
				activity.post=nPost;
				AppHelper.showNotification(activity, "repost",1);
			}
			activity.runOnUiThread(new AppNetRepostRefreshRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity, "Fail delete favorite",1);
		} finally{
			// Cleared in every outcome, so a failed call still lets another repost start.
			activity.repostRunning=false;
		}

	}

}
