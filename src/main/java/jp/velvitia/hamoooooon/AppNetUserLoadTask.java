/*
 * Loads one App.net user in the background with an AsyncTask. doInBackground builds an
 * AppNetClient from the stored access token and fetches the user by id. onPostExecute then passes
 * the result back to the activity on the UI thread. A failed fetch yields null, and the activity
 * receives that null just the same.
 */
package jp.velvitia.hamoooooon;

import android.os.AsyncTask;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

class AppNetUserLoadTask extends AsyncTask<String, Void, AppNetUser> {

	final AppNetUserActivity activity;
	String userId;
	String accessToken;

	public AppNetUserLoadTask(AppNetUserActivity activity, String accessToken, String userId) {
		super();
		this.activity = activity;
		this.accessToken = accessToken;
		this.userId = userId;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected AppNetUser doInBackground(String... noUse) {
		AppNetUser users = fetchUser(noUse);
		return users;
	}
	
	protected AppNetUser fetchUser(String... noUse) {
		AppNetUser pod = null;
		try {
			AppNetClient client = new AppNetClient(accessToken);
			pod = client.getUser(userId);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "fail ", 0);
		}
		// Stays null when client creation or the request threw.
		return pod;
	}
	
	@Override
	protected void onPostExecute(AppNetUser user) {
		onUserLoaded(user);
	}
	
	/**
	 * Both branches reach onAppNetUserLoaded, so the activity must accept a null user as the
	 * failure case.
	 */
	protected void onUserLoaded(AppNetUser user) {
		if (user != null) {
			activity.onAppNetUserLoaded(user);
		} else {
			activity.onAppNetUserLoaded(null);
		}
	}

}
