/*
 * Background job that fetches a direct message by the notice's message id and then fetches its
 * sender and recipient. It wraps all three in a UserDirectMessage and opens the thread screen for
 * that message's thread id and the current account number.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.DirectMessage;
import twitter4j.User;

class ShowDirectMessageRunnable implements Runnable {
    final NoticeItemListActivity activity;
    final NoticeItem notice;
    
    ShowDirectMessageRunnable(NoticeItemListActivity activity, NoticeItem notice){
    	this.activity=activity;
    	this.notice=notice;
    }
    
	public void run() {
		
		long messageId = notice.getMessageId();
		
		try {
		
			// Three separate API calls run in order, and a failure in any of them skips the screen
			// launch.
			DirectMessage status = AppHelper
				.getInstance2().getTwitter(activity).showDirectMessage(messageId);
			
			User sender = AppHelper
				.getInstance2().getTwitter(activity).showUser(status.getSenderId());
			
			User recipient = AppHelper
				.getInstance2().getTwitter(activity).showUser(status.getRecipientId());
			
			// The thread id is computed from the wrapped message, which carries the full sender
			// and recipient User objects.
			status = new UserDirectMessage(status, sender, recipient);
			
			String threadId=StringUtils.getThreadId(status);
			
			Intent i=new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.DirectMessageStoreThreadActivity");
			i.putExtra("ThreadId",threadId);
			i.putExtra("UserId",AppHelper.getCurrentNumber(activity.getActivity()));
			activity.startActivity(i);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// Dialog 701 is removed on success and on failure alike, and any error from
				// removing it is ignored.
				activity.removeDialog(701);
			} catch (Exception ex) {

			}
		}
		
	}
}
