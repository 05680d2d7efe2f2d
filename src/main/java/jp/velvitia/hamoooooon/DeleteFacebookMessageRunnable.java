/*
 * Runs in the background to delete one comment, keyed by the item's unique id, through the
 * application's shared client, then gives sound, row refresh and toast feedback on success.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import com.social.api.ApiClient;

class DeleteFacebookMessageRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	DeleteFacebookMessageRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			ApiClient client = HamoooooonApplication.getInstance().getTumblrClient();
			// With no client the delete and all feedback are skipped without notice, yet the
			// finally block still hides progress.
			if(client != null){
				client.comments().delete(status.getUniqueId());
				if(playSound)HamoooooonApplication.getInstance().
						playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
				activity.refreshTweetView(status);
				if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
			}
		}catch(Exception twe){twe.printStackTrace();AppHelper.showNotification(activity.getActivity(), "Fail",Toast.LENGTH_LONG);}
		finally{
			// Reached after success, failure or a missing client; a thrown exception has already
			// printed its trace and shown a long Fail toast.
			activity.hideProgress();
		}
	}
};
