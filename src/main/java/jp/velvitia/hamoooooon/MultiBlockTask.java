/*
 * Blocks every selected Twitter account with a positive id, one createBlock call each. The
 * returned user's id is then dropped from AppHelper's follower ids. Afterward a notification is
 * shown, the selection is refreshed, and dialog 701 is closed in the finally block.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

/**
 * 一斉ブロック
 *
 */
class MultiBlockTask implements Runnable {
	final SnsUserListBaseActivity activity;
	final List users;
	final twitter4j.Twitter twitter;
	MultiBlockTask(SnsUserListBaseActivity a, List l,
	twitter4j.Twitter twitter){
		this.activity=a;
		this.users = l;
		this.twitter = twitter;
	}
	@SuppressWarnings("unchecked")
	public void run() {
		try {
			java.util.List<twitter4j.User> slist = new java.util.ArrayList<twitter4j.User>();
			for (SocialAccount status : (List<SocialAccount>)users) {
				if (status.isTwitter()) {
				twitter4j.User user = status.getTwitterUser();
				long uid = user.getId();
				if (uid > 0) {
					// Errors are caught per user, so one failed block is printed and the loop goes
					// on to the next account.
					try {
						twitter4j.User suser = twitter.createBlock(uid);
						AppHelper.getInstance2().removeFollowerId(suser.getId());
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			}
			AppHelper.showNotification(activity,
					activity.getString(R.string.multi_user_block_finish), 1);
			activity.onSelectionChanged();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try{
				activity.removeDialog(701);
			}catch (Exception e) {
			}
		}
	}
}
