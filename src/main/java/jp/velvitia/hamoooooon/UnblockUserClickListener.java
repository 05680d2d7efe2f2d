/*
 * On a dialog click, starts a UserActionTask with the action string "blockUnblcok", the screen
 * name and the numeric id as text. Apart from the action string, it matches
 * BlockUserClickListener.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

final class UnblockUserClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String screenName;
	final long userId;
	UnblockUserClickListener(Activity activity,String screenName, long userId){
		this.activity = activity;
		this.screenName = screenName;
		this.userId = userId;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UserActionTask task = new UserActionTask(activity);
		task.execute("blockUnblcok", screenName, "" + userId);
	}
}
