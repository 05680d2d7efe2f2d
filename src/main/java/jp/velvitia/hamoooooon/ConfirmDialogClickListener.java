/*
 * Forwards a dialog button click, with the stored views, input and flag, to
 * AppHelper.handleSearchConfirm.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final DialogViewClickListener dialogHost;
	final Activity activity;
	final PreferenceKey helper;
	final View view;
	final EditText input;
	final boolean flag;
	ConfirmDialogClickListener(DialogViewClickListener dialogHost,
			Activity activity,  PreferenceKey helper, View view, EditText input, boolean flag){
		this.dialogHost = dialogHost;
		this.activity = activity;
		this.helper = helper;
		this.view=view;
		this.input = input;
		this.flag = flag;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Set before the handler runs, so that FinishOnDismissListener sees the flag when this
		// dialog dismisses and leaves the activity open.
		AppHelper.searchPending = true;
		AppHelper.handleSearchConfirm(dialogHost, activity, helper,
				view, input, dialog, flag);
	}
}
