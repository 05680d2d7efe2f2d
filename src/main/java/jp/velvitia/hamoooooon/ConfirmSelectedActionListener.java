package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class ConfirmSelectedActionListener implements DialogInterface.OnClickListener {
	final SnsUserListBaseActivity activity;
	ConfirmSelectedActionListener(SnsUserListBaseActivity a){
		activity=a;
	}
	
	/**
	 * Reads the selection when clicked and unfollows it; an empty selection does nothing.
	 */
	public void onClick(DialogInterface dialog, int which) {
		List<SocialAccount> userlist = activity.getSelectedUsers();
		if (userlist.size() > 0) {
			activity.unfollowUsers(userlist);
		}
	}
}
