/*
 * Dialog click handler that clears the icon cache entries selected by a fixed mask, then shows a
 * "Success" notification with 0 as its duration argument.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class SuccessDialogListener implements OnClickListener {

	final SettingAllActivity	activity;

	SuccessDialogListener(final SettingAllActivity argv) {
		activity = argv;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		IconCache.clearByMask(-1879048192);
		AppHelper.showNotification(activity, "Success", 0);
	}
}
