/*
 * Runs on its own thread once for each rule match, records the tweet and then raises the alerts
 * that the rule's afterAction flags ask for. A rule with a folder name saves the tweet to the
 * tweet database. A rule without one is checked against the owning TweetFilter's shared seen-id
 * map instead. Either way, a tweet already stored or already seen raises no alert.
 */
package jp.velvitia.hamoooooon.filter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.BitmapLoader;
import jp.velvitia.hamoooooon.DirectMessageNotification;
import jp.velvitia.hamoooooon.SoundEffectManager;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Status;

class FilterNotifier implements Runnable {
	final TweetFilter owner;
	final FolderRule	rule;
	final Status 		tweet;
	
	FilterNotifier(TweetFilter owner, FolderRule rule, Status tweet) {
		this.owner = owner;
		this.rule = rule;
		this.tweet = tweet;
	}
	
	@Override
	public void run() {
		// Ends up true when the tweet counts as already handled, and every alert below then stays
		// silent.
		boolean isUpdated = false;
		
		// add tweet in db
		if(rule.folderName.length() > 0) {
			TweetDbHelper db = null;
			try {
				db = TweetDbHelper.getInstance(owner.context);
				// A nonzero result from saveStatus is taken to mean the tweet was already there.
				isUpdated = db.saveStatus(tweet, rule.folderName, -1) != 0;
			} catch(Exception e) {
				e.printStackTrace();
				// A failed save is treated like an existing row, so a database error raises no
				// alerts.
				isUpdated = true;
			} finally {
				if(db != null) {
					db.close();
				}
			}
		} else {
			// With no folder, the rule's JSON string is the dedup key, so one rule matching the
			// same tweet twice alerts only once.
			isUpdated = owner.isDuplicate(rule.toJsonString(), tweet.getId());
		}

		// · System notify
		if(rule.isNotify() && !isUpdated && rule.folderName.length() > 0) {
			NotificationManager notificationManager =
			(NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetDbItemListActivity");
			intent.putExtra("FolderName", rule.folderName);
			
			String title = tweet.getUser().getName() + "(@" + tweet.getUser().getScreenName() + ")";
			// With FLAG_UPDATE_CURRENT and request code 0, a later match overwrites the extras of
			// the earlier pending intent, so tapping opens the latest folder.
			PendingIntent pending = PendingIntent.getActivity(owner.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			String subText = "Tweet in folder[" + rule.folderName + "]";
			
			DirectMessageNotification builder =
				new DirectMessageNotification(HamoooooonApplication.getInstance());
			builder.setContentIntent(pending)
				.setSubText(StringUtils.getSubText(owner.context))
				.addFlags(Notification.FLAG_AUTO_CANCEL)
				.setTicker(subText)
				.setContentTitle(title)
				.setContentText(subText)
				;
			// The avatar is only fetched on Honeycomb or later, and a failed load still posts the
			// notification without it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					builder.setLargeIcon(BitmapLoader.loadBitmap(tweet.getUser().getProfileImageURL(), false, null, false, false, 2000, 2000));
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			// The fixed id 5 makes each new folder notification replace the one before it.
			notificationManager.notify(5, builder.build());
		}

		// · SE 
		try {
			if(!isUpdated) {
				String url = rule.getSeURI();
	
				if(url != null && !url.equals("")) {
					SoundEffectManager.getInstance().playPreview(owner.context, url, 3000, owner.handler);
				}
			}

			// · Toast
			if(rule.isShowToast() && !isUpdated && rule.folderName.length() > 0) {
				String message = "add tweet in Folder [" + rule.folderName + "]"; 
				AppHelper.showNotification(owner.context, message, Toast.LENGTH_SHORT);			
			}

			// · Vibrator
			if(rule.isVibrate() && !isUpdated) {
				long[] pattern = {100,500,100,500};
				AppHelper.vibrate(owner.context, pattern, -1);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
