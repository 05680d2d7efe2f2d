package jp.velvitia.hamoooooon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * The app's status-bar entries: the ongoing shortcut notices the settings switch on (launcher 8,
 * post launcher 9, command line 10, app 11, blue line 12) and the clearing of stale notices.
 */
public class NoticeUtils {

	/** The id every notice posted without its own id shares (see NotificationPostTask). */
	static final int NOTICE_ID = 1;

	static NotificationManager manager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Removes the shared notice a previous run left in the status bar.
	 */
	public static void reset() {
		manager(HamoooooonApplication.getInstance()).cancel(NOTICE_ID);
	}

	/**
	 * Removes the mention notice of account number (id number + 10000, as the lists cancel it).
	 */
	public static void reset(int number) {
		manager(HamoooooonApplication.getInstance()).cancel(number + 10000);
	}

	/**
	 * Registers the channel the notices are posted to, where the system asks for one.
	 */
	public static void init() {
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			manager(HamoooooonApplication.getInstance()).createNotificationChannel(new android.app.NotificationChannel(
					"miscellaneous", "Hamoooooon", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public static List<FolderRule> loadFolderRules(Context context) {
		return IconCache.loadFolderRules(context);
	}

	public static void cancelNotice(Context context, int id) {
		manager(context).cancel(id);
	}

	static void showOngoing(Context context, int id, String title, Intent intent) {
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(StringUtils.getNotificationIcon(context))
				.setContentTitle(title)
				.setContentIntent(pi)
				.setOngoing(true)
				.build();
		manager(context).notify(id, notification);
	}

	static Intent activityIntent(String className) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", className);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void showLauncherNotice(Context context) {
		showOngoing(context, 8, "Launcher", activityIntent("jp.velvitia.hamoooooon.LauncherGridActivity"));
	}

	public static void showPostLauncherNotice(Context context) {
		showOngoing(context, 9, "Post", activityIntent("jp.velvitia.hamoooooon.PostOnlyActivity"));
	}

	public static void showCommandLineNotice(Context context) {
		Intent intent = activityIntent("jp.velvitia.hamoooooon.NotificationActivity");
		intent.setAction("jp.velvitia.hamoooooon.ShortCut.CommandLineLauncherActivity");
		showOngoing(context, 10, "Command line", intent);
	}

	public static void showHamoooooonNotice(Context context) {
		Intent intent = activityIntent("jp.velvitia.hamoooooon.HamtterUserListActivity");
		intent.setAction(Intent.ACTION_MAIN);
		showOngoing(context, 11, "Hamoooooon", intent);
	}

	public static void showBlueLineNotice(Context context) {
		showOngoing(context, 12, "Blue line", activityIntent("jp.velvitia.hamoooooon.BlueLineActivity"));
	}
}
