/*
 * Runs in the background to find the App.net account whose user id matches the item's author and,
 * with that account's token, call getFile for the item's id, then give sound, refresh and toast
 * feedback.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;

class UnrepostByAccountRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final PostItem status;
	final boolean playSound;
	final boolean showToast;

	UnrepostByAccountRunnable(TwitterPostBaseActivity activity,PostItem status,boolean playSound,boolean showToast){
		this.activity = activity;
		this.status = status;
		this.playSound = playSound;
		this.showToast = showToast;
	}
	public void run(){
		try{
			List<AppNetAccount> accounts = HamoooooonApplication.getInstance().getAppNetAccounts();
			AppNetAccount mAccount = null;
			for(AppNetAccount account : accounts){
				// Ids are compared as strings, so the numeric author id is converted first; the
				// first matching account wins.
				if( account.getUser().id.equals(status.getAuthorId() + "")){
					mAccount = account;
					break;
				}
			}
			// With no matching account nothing is sent and no notice is given; failures are only
			// printed, with no toast, and finally hides progress in every case.
			if(mAccount != null){
				new AppNetClient( mAccount.getAccessToken()).getFile(status.getId3() + "");
				if(playSound)HamoooooonApplication.getInstance().
						playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
				activity.refreshTweetView(status);
				if(showToast)AppHelper.showNotification(activity.getActivity(), "Success",Toast.LENGTH_SHORT);
			}
		}catch(Exception twe){twe.printStackTrace();}
		finally{
			activity.hideProgress();
		}
	}
};
