/*
 * Dialog button listener that asks its activity to show managed dialog 707. Any exception raised
 * while showing it is logged.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.content.DialogInterface;

final class ShowErrorDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;

	ShowErrorDialogListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		try {
			activity.showDialog(707);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
