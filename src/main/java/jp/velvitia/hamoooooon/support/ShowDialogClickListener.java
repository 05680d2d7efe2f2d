/*
 * View click listener that asks its activity to show managed dialog 703, using the deprecated
 * showDialog id scheme.
 */
package jp.velvitia.hamoooooon.support;

import android.app.Activity;
import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	final Activity activity;

	ShowDialogClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.showDialog(703);
	}
}
