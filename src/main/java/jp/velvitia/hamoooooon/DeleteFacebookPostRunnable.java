/*
 * Runs in the background to delete one object by id through the helper, and on success tells the
 * activity about that id so it can update.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class DeleteFacebookPostRunnable implements Runnable{
	final TwitterPostBaseActivity activity;
	final String postId;

	DeleteFacebookPostRunnable(TwitterPostBaseActivity activity,String postId){
		this.activity = activity;
		this.postId = postId;
	}
	public void run(){
		try{

			// A false result and a thrown exception both end in the same short failure toast built
			// from a string resource.
			if( FacebookUtil.deleteObject(activity.getActivity(), postId)){
				activity.onWebTextChanged(postId);
			}else{
				AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.fail_delete_fb),Toast.LENGTH_SHORT);
			}
		}catch(Exception e){e.printStackTrace();AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.fail_delete_fb),Toast.LENGTH_SHORT);}
	}
};
