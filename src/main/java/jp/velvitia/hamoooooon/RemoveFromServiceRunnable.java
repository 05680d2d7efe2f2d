/*
 * Runs in the background to delete an item by its unique id, using the client StringUtils returns
 * for the item's account, then plays an optional sound, refreshes the row and may toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.support.StringUtils;

class RemoveFromServiceRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	RemoveFromServiceRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			// A failure in getting the client or in the delete skips all success feedback and
			// shows a long Fail toast; finally hides progress either way.
			StringUtils.getClient(HamoooooonApplication.getInstance(), status.getNoteAccount()).delete(status.getUniqueId());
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
