/*
 * Background task that loads place trends with the activity's Twitter client and hands them to the
 * activity through notifyOnUiThread.
 */
package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;

import jp.velvitia.hamoooooon.support.StringUtils;

class LoadUserTask implements Runnable{
	final int accountIndex;
	final ProgressDialog progressDialog;

    @Override
	public void run() {
		try{
			twitter4j.Twitter twitter=AppHelper.getInstance2().getTwitter(activity.getActivity());
			// accountIndex is passed to loadPlaceTrends unchanged.
			twitter4j.Trends userList=HamoooooonApplication.getInstance().loadPlaceTrends(twitter, accountIndex);
			activity.notifyOnUiThread(userList);
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			StringUtils.dismissProgress(activity.getActivity(), progressDialog);
		}
	}

    final TwitterPostBaseActivity activity;

    LoadUserTask(TwitterPostBaseActivity activity, int accountIndex, ProgressDialog progressDialog) {
        this.activity = activity;
        this.accountIndex = accountIndex;
        this.progressDialog = progressDialog;
    }
}
