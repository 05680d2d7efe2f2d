/*
 * Fetches Facebook notifications on an AsyncTask worker, saves them to the local database and can
 * post a status-bar notice counting the newly inserted rows. The settings and the callback are
 * plain fields read later, so setShowNotification and setCallback must be called before execute.
 * After the background step the callback runs on the main thread whether the fetch succeeded or
 * not, and isAuthFailed tells the caller whether a FacebookError with code 200 occurred.
 */
package jp.velvitia.hamoooooon.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.android.FacebookError;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.database.FacebookDbHelper;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.FbNotification;
import jp.velvitia.hamoooooon.support.StringUtils;

public class NotificationFetchTask extends AsyncTask<String, Void, List<FbNotification>> {
	boolean showNotification = false;
	boolean authFailed = false;
	@Override
	protected void onPreExecute() {
	}
	
	public void setShowNotification( boolean showNs ) {
		showNotification = showNs;
	}
	
	/**
	 * Uses the fixed id 13, so each new notice replaces the previous one; the intent opens the
	 * notification list, and auto-cancel removes the notice once it is tapped.
	 */
	void postNotification( int num ) {
		Context context = HamoooooonApplication.getInstance();
	    NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
	    n = new Notification(StringUtils.getNotificationIcon( context ), "Facebook New Notification(" + num + ")", System.currentTimeMillis());		
	    Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FacebookNotificationListActivity");
		PendingIntent pendingIntent  = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
	    n.setLatestEventInfo(context.getApplicationContext(), "Hamoooooon",
	        "Facebook New Notification(" + num + ")", pendingIntent);
	    n.flags = Notification.FLAG_AUTO_CANCEL;
	    nm.notify(13, n);		
	}
	
    protected List<FbNotification> fetchNotifications(String... params) {
    	// Runs on the worker thread at lowest priority and returns null on any failure; the
    	// finally block closes the database on success and on early return alike.
    	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
    	HamoooooonApplication app = HamoooooonApplication.getInstance();
    	List<FbNotification> notifications = null;
    	FacebookDbHelper notifyDb = null;
    	try {
			notifications = FacebookUtil.getNotifications( app );
			notifyDb = new FacebookDbHelper( app );
			notifyDb.saveNotifications( notifications );
			if( showNotification ) {
				int count = notifyDb.getInsertedCount();
				if( count > 0 ) {
					// Post a notification.
					postNotification( count );
				}
			}
		} catch (FacebookError e) {
			e.printStackTrace();
			Log.v( "GNF", "getErrorType()=" + e.getErrorType() + " " + e.getErrorCode() );
			// Only this error code sets authFailed; other Facebook errors just return null.
			if( e.getErrorCode() == 200 ) {
				authFailed  = true;
			}
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if( notifyDb != null ) {
				notifyDb.close();
			}
		}
    	return notifications;
    }
    protected void onNotificationsLoaded( List<FbNotification>  result )  {
    	try {
			// The result list is not handed to the callback; a failure shows only through
			// isAuthFailed or the null result.
			if( callback != null ) {
				callback.run();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	@Override
	protected List<FbNotification> doInBackground(String... params) {
		return fetchNotifications( params );
	}

	@Override
	protected void onPostExecute(List<FbNotification> result) {
		onNotificationsLoaded( result );
	}
	public boolean isAuthFailed() {
		return authFailed;
	}
	Runnable callback;
	public void setCallback(Runnable runner ) {
		callback = runner;
	}
}
