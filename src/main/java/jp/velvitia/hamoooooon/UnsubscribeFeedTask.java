/*
 * Background task that deletes the parent's feed subscription for the resolved Feedly account and
 * shows a short success notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class UnsubscribeFeedTask implements Runnable {
	@Override
	public void run() {
		try{
			FeedlyAccount account=parent.activity.resolveFeedlyAccount();
			FeedlyClient.forAccount(account).deleteSubscription(parent.feed.getId());
			AppHelper.showNotification(parent.activity.getActivity(), "Success to unsubscribe", Toast.LENGTH_SHORT);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

    final UnsubscribeFeedClickListener parent;

    UnsubscribeFeedTask(UnsubscribeFeedClickListener parent) {
        this.parent = parent;
    }
}
