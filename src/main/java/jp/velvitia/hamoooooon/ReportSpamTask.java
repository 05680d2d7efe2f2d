/*
 * Reports each selected Twitter account with a positive id as spam. The returned user's id is then
 * removed from AppHelper's follower ids. Afterward it notifies, refreshes the selection and closes
 * dialog 701 in the finally block.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

class ReportSpamTask implements Runnable {
	final SnsUserListBaseActivity activity;
	final List users;
	final twitter4j.Twitter twitter;
	ReportSpamTask(SnsUserListBaseActivity activity, List users, twitter4j.Twitter twitter){
		this.activity=activity;
		this.users=users;
		this.twitter=twitter;
	}
	
	@SuppressWarnings("unchecked")
	public void run(){
		try {
			java.util.List<twitter4j.User> slist = new java.util.ArrayList<twitter4j.User>();
			for (SocialAccount status : (List<SocialAccount>)users) {
				if (status.isTwitter()) {
					twitter4j.User user = status.getTwitterUser();
					long uid = user.getId();
					if (uid > 0) {
					// Caught per user, so a failed report is printed and the next account is still
					// processed.
					try {
						twitter4j.User suser = twitter.reportSpam(uid);
						AppHelper.getInstance2().removeFollowerId(suser.getId());
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			}
			AppHelper.showNotification(activity, activity.getString(R.string.multi_user_spam_finish), 1);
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
