/*
 * Dialog button handler with an empty body: pressing the button runs no action of its own, and the
 * stored activity is never read.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	EmptyDialogClickListener(Activity settingsActivity) {
		this.activity = settingsActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
        // 何もしない
	}
}
