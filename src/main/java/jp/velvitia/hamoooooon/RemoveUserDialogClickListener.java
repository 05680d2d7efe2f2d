/*
 * On a dialog click, starts a UserActionTask with action "remove" for the target name. A
 * RemoveUserCallback holding both this listener and the task handles the result.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

class RemoveUserDialogClickListener implements DialogInterface.OnClickListener {
	final UserContextMenu controller;
	final Activity activity;
	final String targetName;
	RemoveUserDialogClickListener(UserContextMenu controller, Activity activity, String targetName) {
		this.controller = controller;
		this.activity = activity;
		this.targetName = targetName;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		UserActionTask task = new UserActionTask(activity);
		// The callback is attached before execute, so it is in place when the task reports back.
		task.setCallback(new RemoveUserCallback(this,task));
		task.execute("remove", targetName);
	}
}
