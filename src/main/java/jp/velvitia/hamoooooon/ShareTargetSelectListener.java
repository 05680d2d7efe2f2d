/*
 * Shares a post to the app chosen in the dialog: the tapped index picks a ShareTextSlot, and its
 * package and component names go to shareToApp with the target post.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.ShareTextSlot;

class ShareTargetSelectListener implements DialogInterface.OnClickListener {
	final List slots;
	final PostItem target;
	final TwitterPostBaseActivity activity;

	ShareTargetSelectListener(TwitterPostBaseActivity act,List slots2,PostItem target) {
		this.activity=act;
		this.slots=slots2;
		this.target=target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// slots must follow the dialog's item order; a bad index or entry type is caught and
			// logged.
			ShareTextSlot sc = (ShareTextSlot) slots
					.get(which);
			String packageName = sc.getPackageName();
			String componentName = sc.getComponentName();
			activity.shareToApp(target,
					packageName, componentName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
