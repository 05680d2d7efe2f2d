/*
 * Background job behind ToggleMembershipListener that removes the user from the list or adds them,
 * based on its remove flag. It then posts a UI-thread runnable that updates the activity's
 * userLists and adapter to match.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.UserList;

class MembershipUpdateTask implements Runnable {


	final ToggleMembershipListener dialog;


	MembershipUpdateTask(final ToggleMembershipListener dialog) {
		this.dialog = dialog;
	}


	public void run() {
		try {
			Twitter twitter = dialog.activity.account;
			// Removing posts no data, since RemoveMembershipRunnable finds the list again by the
			// dialog's membership id.
			if (dialog.remove) {
				twitter.destroyUserListMember(dialog.membership.getId(), dialog.userId);
				dialog.activity.runOnUiThread(new RemoveMembershipRunnable(this));				
			} else {
				// The add call takes an array of ids; here it holds just the one user.
				long[] array = new long[] { dialog.userId };
				final UserList newListMembership = twitter.createUserListMembers(dialog.membership.getId(), array);
				dialog.activity.runOnUiThread(new AddMembershipRunnable(this, newListMembership));
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			AppHelper.showNotification(dialog.activity, "fail", Toast.LENGTH_SHORT);
		} finally {
			// Dialog 701, shown by ToggleMembershipListener, is removed here on both paths.
			try {
				dialog.activity.removeDialog(701);
			} catch (Exception e) {
				// nothing to do
			}
		}
	}
}
