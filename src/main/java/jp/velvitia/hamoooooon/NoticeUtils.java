package jp.velvitia.hamoooooon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.List;

import jp.velvitia.hamoooooon.filter.FolderRule;
import jp.velvitia.hamoooooon.gsonmodel.NotifyLauncherItem;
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

	static NotificationCompat.Builder ongoing(Context context, int id, String title, Intent intent) {
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return new NotificationCompat.Builder(context)
				.setSmallIcon(StringUtils.getNotificationIcon(context))
				.setContentTitle(title)
				.setContentIntent(pi)
				.setOngoing(true);
	}

	static void showOngoing(Context context, int id, String title, Intent intent) {
		manager(context).notify(id, ongoing(context, id, title, intent).build());
	}

	static Intent activityIntent(String className) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", className);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	static final PreferenceKey[] LAUNCHER_ACTIONS = { PreferenceKey.NOTIFYACTION1, PreferenceKey.NOTIFYACTION2,
			PreferenceKey.NOTIFYACTION3, PreferenceKey.NOTIFYACTION4, PreferenceKey.NOTIFYACTION5,
			PreferenceKey.NOTIFYACTION6, PreferenceKey.NOTIFYACTION7, PreferenceKey.NOTIFYACTION8,
			PreferenceKey.NOTIFYACTION9, PreferenceKey.NOTIFYACTION10, PreferenceKey.NOTIFYACTION11,
			PreferenceKey.NOTIFYACTION12 };

	/**
	 * The status-bar launcher: a tap opens the launcher grid, which launches what is tapped there,
	 * and each of the buttons set in the settings (NOTIFYACTION1 to 12) runs its action.
	 */
	public static void showLauncherNotice(Context context) {
		Intent grid = activityIntent("jp.velvitia.hamoooooon.LauncherGridActivity");
		grid.putExtra("Exec", true);
		NotificationCompat.Builder builder = ongoing(context, 8, "Launcher", grid);
		String[] entries = context.getResources().getStringArray(R.array.NOTIFYACTION_entry);
		String[] values = context.getResources().getStringArray(R.array.NOTIFYACTION_value);
		for (int i = 0; i < LAUNCHER_ACTIONS.length; i++) {
			String value = LAUNCHER_ACTIONS[i].getStringValue();
			Intent action = actionIntent(value);
			if (action != null) {
				String label = value.substring(value.indexOf(':') + 1);
				for (int j = 0; j < values.length; j++) {
					if (values[j].equals(value)) {
						label = entries[j];
					}
				}
				if (value.startsWith("SHORTCUT:")) {
					label = new com.google.gson.Gson().fromJson(label, NotifyLauncherItem.class).name;
				}
				builder.addAction(0, label, PendingIntent.getActivity(context, 100 + i, action,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
		}
		manager(context).notify(8, builder.build());
	}

	/**
	 * What a launcher button opens: "APPLICATION:package" (with "///component"), "SHORTCUT:" and
	 * the shortcut's JSON, or one of HOME, RELOAD_USER, EXPAND_STATUS_BAR and AUTO_ROTATION,
	 * which NotificationActivity carries out. NONE and anything unknown give null.
	 */
	static Intent actionIntent(String value) {
		try {
			if (value.startsWith("APPLICATION:")) {
				String[] parts = value.substring("APPLICATION:".length()).split("///");
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if (parts.length > 1) {
					intent.setClassName(parts[0], parts[1]);
				} else {
					intent.setPackage(parts[0]);
				}
				return intent;
			} else if (value.startsWith("SHORTCUT:")) {
				NotifyLauncherItem item = new com.google.gson.Gson().fromJson(value.substring("SHORTCUT:".length()),
						NotifyLauncherItem.class);
				Intent intent = Intent.parseUri(item.shortcutUri, Intent.URI_INTENT_SCHEME);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return intent;
			}
			Intent intent = activityIntent("jp.velvitia.hamoooooon.NotificationActivity");
			if (value.equals("HOME")) {
				intent.putExtra("Type", 4);
			} else if (value.equals("RELOAD_USER")) {
				intent.setAction("jp.velvitia.hamoooooon.ReloadUser");
			} else if (value.equals("EXPAND_STATUS_BAR")) {
				intent.setAction("jp.velvitia.hamoooooon.ExpandStatusBar");
			} else if (value.equals("AUTO_ROTATION")) {
				intent.putExtra("Type", 5);
			} else {
				return null;
			}
			return intent;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void showPostLauncherNotice(Context context) {
		showOngoing(context, 9, "Post", activityIntent("jp.velvitia.hamoooooon.PostOnlyActivity"));
	}

	public static void showCommandLineNotice(Context context) {
		showOngoing(context, 10, "Command line", activityIntent("jp.velvitia.hamoooooon.CommandLineLauncherActivity"));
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
