/*
 * Dialog choice handler that sets a home slot's refresh interval from the picked entry. It stores
 * the slot under the current account number, then applies it to the activity.
 */
package jp.velvitia.hamoooooon.support;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.TwitterPostBaseActivity;
import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

final class IntervalSetListener implements DialogInterface.OnClickListener {
	final String[] intervals;
	final HomeSlot slot;
	final TwitterPostBaseActivity activity;

	IntervalSetListener(String[] intervals, HomeSlot slot,
			TwitterPostBaseActivity activity) {
		this.intervals = intervals;
		this.slot = slot;
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			// The clicked index selects the option, which must parse as a whole number of seconds,
			// for example "60" becomes 60; anything else is logged and nothing changes.
			Integer interval = Integer.parseInt(intervals[whichButton]);
			slot.setIntervalSecond(interval);
			// The slot is saved before it is applied, so the stored setting already matches what
			// the screen uses.
			SettingMapHelper.addHomeSlot(activity,
					AppHelper.getCurrentNumber(activity), slot);
			activity.applyHomeSlot(slot);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
