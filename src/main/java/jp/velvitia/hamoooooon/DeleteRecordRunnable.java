/*
 * Runs in the background to delete a comment through the application's account object, naming it
 * by the item's code and unique id, then plays an optional sound, refreshes the row and may toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class DeleteRecordRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	DeleteRecordRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			// If the account getter or the delete throws, the catch prints the trace and shows a
			// long Fail toast, and the success feedback below is skipped.
			HamoooooonApplication.getInstance().getInstagramAccount().deleteComment(status.getInstagramCode(), status.getUniqueId());
			if(playSound)HamoooooonApplication.getInstance().
					playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
			activity.refreshTweetView(status);
			if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
		}catch(Exception twe){twe.printStackTrace();AppHelper.showNotification(activity.getActivity(), "Fail",Toast.LENGTH_LONG);}
		finally{
			activity.hideProgress();
		}
	}
};
