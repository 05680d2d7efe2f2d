/*
 * Reloads its activity's notification list when run and prints any error; unlike the permission
 * runnable, it does not check for an auth failure.
 */
package jp.velvitia.hamoooooon;

class FacebookNotificationRefreshRunnable implements Runnable {
		final FacebookNotificationListActivity activity;
		FacebookNotificationRefreshRunnable(FacebookNotificationListActivity parent){
			activity = parent;
		}
		public void run() {
			try{
				activity.reloadNotifications();
			}catch(Exception e){e.printStackTrace();};
			
		}
	}
