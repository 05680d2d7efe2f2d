/*
 * Fetches details for the activity's facebookId and stores them in activity.user. The display step
 * is posted to the UI thread only when the result is non-null.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;

class LoadFbObjectRunnable implements Runnable{
	final FbUserActivity activity;
	LoadFbObjectRunnable(FbUserActivity r){
		activity = r;
	}
	@Override
	public void run() {
		try{
			activity.user = FacebookUtil.getObjectDetail(activity.getActivity(),  activity.facebookId);
			if(activity.user != null){
				activity.getActivity().runOnUiThread(new ShowFbObjectRunnable(this));
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
