/*
 * On a dialog click, starts a UserActionTask with action "block", the screen name and the numeric
 * id as text.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.DialogInterface;

final class BlockUserClickListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String screenName;
	final long userId;
	BlockUserClickListener(Activity activity,String screenName, long userId){
		this.activity = activity;
		this.screenName = screenName;
		this.userId = userId;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		UserActionTask task = new UserActionTask(activity);
		// The id becomes a string by concatenation, e.g. 42 becomes "42".
		task.execute("block", screenName, "" + userId);
	}
}
