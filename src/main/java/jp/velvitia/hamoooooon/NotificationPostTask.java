/*
 * Posts one status-bar notification when run, from values captured at construction. It builds the
 * pending intent, using either the given intent or one that opens the notice list. It then builds
 * a ticker and a title from the heading, screen name and text, and may load a large icon from
 * imageUrl. Last, it notifies under a fixed id, the given id, or the given id with a tag. Any
 * exception is printed, and then no notification is posted.
 */
package jp.velvitia.hamoooooon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import jp.velvitia.hamoooooon.support.StringUtils;

final class NotificationPostTask implements Runnable {
	final Context context;
	final Intent contentIntent;
	final Integer notificationId;
	final String heading;
	final String screenName;
	final String text;
	final String contentTitle;
	final String imageUrl;
	final String tag;
	 NotificationPostTask(Context context, Intent contentIntent, Integer notificationId, String heading, String screenName, String text, String contentTitle, String imageUrl, String tag) {
		this.context = context;
		this.contentIntent = contentIntent;
		this.notificationId = notificationId;
		this.heading = heading;
		this.screenName = screenName;
		this.text = text;
		this.contentTitle = contentTitle;
		this.imageUrl = imageUrl;
		this.tag = tag;
	}
	@Override
	public void run() {
		try {
			NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Intent inte = null;
			if(contentIntent != null) {
				inte = contentIntent;
			} else {
				inte = new Intent();
				inte.setClassName("jp.velvitia.hamoooooon",
				  "jp.velvitia.hamoooooon.NoticeItemListActivity");
			}
			// The notification id doubles as the pending-intent request code, so notifications
			// with different ids keep separate intents. FLAG_UPDATE_CURRENT replaces the extras of
			// an existing matching intent.
			PendingIntent pinte = null;
			if(notificationId == null) {
				pinte = PendingIntent.getActivity(context,
						0,
						inte,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				pinte = PendingIntent.getActivity(context,
						notificationId.intValue(),
						inte,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
			
			// The ticker is the heading, then " from @<name>:" when a screen name is present, then
			// the text. For example, heading "Reply", name "abc" and text "hi" give "Reply from
			// @abc:hi".
			StringBuilder tickerBud = new StringBuilder();
			tickerBud.append(heading);
			
			if(screenName != null && screenName.length() > 0) {
				tickerBud.append(" from @");
				tickerBud.append(screenName);
				tickerBud.append(":");
			}
			
			// A 40-character text keeps its first 30 characters, while a text of exactly 30 is
			// kept whole with any newlines left as they are. A null text throws here.
			if(text.length() > 30) {
				tickerBud.append(text.substring(0, 30).replaceAll("\n", " ")); // 先頭30文字に切り詰め、改行を空白に置換
			} else {
				tickerBud.append(new String(text)); // 30文字以下のときはフルテキスト
			}
			
			// An explicit content title wins. Otherwise the title is the heading plus " from
			// @<name>", without the colon the ticker uses.
			String title = contentTitle;
			if(title == null) {
				StringBuilder titleBud = new StringBuilder();
				
				titleBud.append(heading);
				if(screenName != null && screenName.length() > 0) {
					titleBud.append(" from @");
					titleBud.append(screenName);
				}
				title = titleBud.toString();
			}
			
			String contentText = text;
			
			DirectMessageNotification directMessageNotification = new DirectMessageNotification(context);
			// The small icon is chosen from the heading by StringUtils.getAppIcon, and
			// FLAG_AUTO_CANCEL clears the notification when it is tapped.
			directMessageNotification.setContentIntent(pinte)
				.setSmallIcon(StringUtils.getAppIcon(context,
					heading))
				.addFlags(Notification.FLAG_AUTO_CANCEL)
				.setTicker(tickerBud.toString())
				.setContentTitle(title)
				.setContentText(""+contentText);
			Bitmap bmp = null;
			// 3.x以降のみ画像表示
			if(Build.VERSION.SDK_INT >= 11 && imageUrl != null && imageUrl.length() > 0) {
				bmp = BitmapLoader.loadBitmap(imageUrl, false, null, false, false, 2000, 2000);
			}
			// Called in every case; null is passed when no image was loaded.
			directMessageNotification.setLargeIcon(bmp);
			
			Notification item = directMessageNotification.build();
			
			// IDの指定がない場合は固定ID
			if(notificationId == null) {
				mgr.notify(NoticeUtils.NOTICE_ID, item);
			} else {
				// タグがあればタグ付きで通知
				if(tag == null) {
					mgr.notify(notificationId.intValue(), item);
				} else {
					ImageUtils.notifyWithTag(mgr, tag, notificationId.intValue(), item);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
