/*
 * Asks the helper to like the object whose id the activity's user holds, then shows a notification
 * with the outcome. A thrown error counts as failure.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class LikeRunnable implements Runnable {
	final FbUserActivity activity;
	LikeRunnable(FbUserActivity a){
		this.activity = a;
	}

	@Override
	public void run() {
		try{
			if( FacebookUtil.likeObject(activity.getActivity(), activity.user.getId())){
				AppHelper.showNotification(activity.getActivity(), "likes message", 0);
			}else{
				AppHelper.showNotification(activity.getActivity(), "fail likes", 0);
			}
		}catch(Exception e){
			AppHelper.showNotification(activity.getActivity(), "fail likes", 0);
			e.printStackTrace();
		}
	}
}
