/*
 * Runs after a notification fetch. It reloads the list, then, if the fetch reported an auth
 * failure, shows a permission error toast and opens the Facebook login. Separate try blocks let
 * the auth check run even when the reload fails.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.notification.NotificationFetchTask;

class FacebookNotificationPermissionRunnable implements Runnable {
		final FacebookNotificationListActivity activity;
		final NotificationFetchTask checker;
		FacebookNotificationPermissionRunnable(FacebookNotificationListActivity parent, NotificationFetchTask checker2){
			activity = parent;
			checker = checker2;
		}
		@Override
		public void run() {
			try{
		activity.reloadNotifications();
			}catch(Exception e){e.printStackTrace();};
			try{
		if(checker.isAuthFailed()){
			AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.permission_error_toast), Toast.LENGTH_LONG);
			activity.openFacebookLogin();
		}
		}catch(Exception e){e.printStackTrace();};
		}
	}
