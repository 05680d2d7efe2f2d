/*
 * Runs in the background to delete one post through a client built from saved credentials, then
 * plays an optional sound, refreshes the item's row and may show a toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.tumblr.TumblrClient;

class DeleteByIdRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	DeleteByIdRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			// The numeric id is turned into a String by concatenation before the call; any failure
			// here skips all success feedback and shows a long Fail toast.
			TumblrClient.fromSavedCredentials().deletePost(status.getTumblrId() ,
					status.getId3() + "");
			if(playSound)HamoooooonApplication.getInstance().
					playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
			activity.refreshTweetView(status);
			if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
		}catch(Exception twe){twe.printStackTrace();AppHelper.showNotification(activity.getActivity(), "Fail",Toast.LENGTH_LONG);}
		finally{
			// Runs after success and failure alike, so the progress indicator is hidden however
			// the delete ends.
			activity.hideProgress();
		}
	}
};
