package jp.velvitia.hamoooooon;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Posts one plain notice on the main thread: text, the count shown with it (num, when above 0)
 * and id; the icon is the app's. type 0 opens the account list on a tap, any other type the
 * notice list.
 */
class NoticePostTask implements Runnable {
	final HamoooooonApplication app;
	final String title;
	final int id;
	final int num;
	final int type;

	NoticePostTask(HamoooooonApplication app, String title, int defIcon, int id, int num, int type) {
		this.app = app;
		this.title = title;
		this.id = id;
		this.num = num;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			Intent intent = new Intent();
			if (type == 0) {
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
				intent.setAction(Intent.ACTION_MAIN);
			} else {
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.NoticeItemListActivity");
			}
			PendingIntent pi = PendingIntent.getActivity(app, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(app)
					.setSmallIcon(StringUtils.getNotificationIcon(app))
					.setContentTitle("Hamoooooon")
					.setContentText(title)
					.setTicker(title)
					.setContentIntent(pi)
					.setAutoCancel(true);
			if (num > 0) {
				builder.setNumber(num);
			}
			// A negative id means none was given; such notices share id 1 and replace each other.
			((NotificationManager) app.getSystemService(HamoooooonApplication.NOTIFICATION_SERVICE))
					.notify(id < 0 ? 1 : id, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
