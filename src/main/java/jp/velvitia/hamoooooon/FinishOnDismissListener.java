/*
 * Finishes the activity when a dialog is dismissed, optionally setting a RESULT_OK result first.
 * Both actions are skipped while AppHelper.searchPending is true, the flag
 * ConfirmDialogClickListener sets.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	final boolean finishOnDismiss;
	final Activity activity;
	final boolean setResultOnDismiss;
	FinishOnDismissListener(boolean finishOnDismiss, Activity activity, boolean setResultOnDismiss){
		this.finishOnDismiss = finishOnDismiss;
		this.activity = activity;
		this.setResultOnDismiss = setResultOnDismiss;
	}
	public void onDismiss(DialogInterface dialog) {
		try{
			if (finishOnDismiss && !AppHelper.searchPending) {
				this.activity.finish();
				}
			if (setResultOnDismiss && !AppHelper.searchPending) {
				Intent intent = new Intent();
				// The result carries "replace_key" mapped to an empty string.
				intent.putExtra("replace_key", "");
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
}
