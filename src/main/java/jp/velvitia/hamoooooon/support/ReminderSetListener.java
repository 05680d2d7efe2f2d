/*
 * Dialog choice handler that records a reminder entry for an item under the current account
 * number. It can also give the entry a due time a chosen number of minutes from now. The callback
 * then runs.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.DialogInterface;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.IconCache;

final class ReminderSetListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String itemName;
	final int itemType;
	final int itemId;
	final String[] minuteOptions;
	final CompletionListener callback;

	ReminderSetListener(Activity activity, String itemName, int itemType,
			int itemId, String[] minuteOptions, CompletionListener callback) {
		this.activity = activity;
		this.itemName = itemName;
		this.itemType = itemType;
		this.itemId = itemId;
		this.minuteOptions = minuteOptions;
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			int number = AppHelper.getCurrentNumber(activity);
			long rowid = IconCache.addEntry(number, itemName, itemType,
					itemId);
			// A negative row id means no entry was added, so no time is set.
			if (rowid >= 0) {
				Integer minutes = Integer.parseInt(minuteOptions[which]);
				// An option of 0 or less leaves the entry with no due time.
				if (minutes > 0) {
					// Minutes become milliseconds, for example 15 gives now plus 900000.
					IconCache.setEntryTime(number, rowid,
							System.currentTimeMillis() + 60000L * minutes);
				}
			}
			// The callback runs whether or not an entry was added, but an exception earlier in the
			// handler skips it.
			if (callback != null) {
				callback.onComplete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
