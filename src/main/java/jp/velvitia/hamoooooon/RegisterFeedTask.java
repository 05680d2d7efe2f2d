/*
 * Background task that subscribes the resolved Feedly account to the feed, passing its title and a
 * null category list. It then shows a short success or failure notice.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.List;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class RegisterFeedTask implements Runnable {
	final FeedlyFeed feed;

    @Override
	public void run() {
		try{
			FeedlyAccount account=activity.resolveFeedlyAccount();
			// With no account the task returns at once and shows neither notice.
			if(account==null)
				return;
			FeedlyClient.forAccount(account).addSubscription(feed.getId(), feed.title, (List)null);
			AppHelper.showNotification(activity.getActivity(), "Success to regist", Toast.LENGTH_SHORT);
		}
		catch(Exception e){
			e.printStackTrace();
			AppHelper.showNotification(activity.getActivity(), "Fail to regist", Toast.LENGTH_SHORT);
		}
		
	}

    final TwitterPostBaseActivity activity;

    RegisterFeedTask(TwitterPostBaseActivity activity, FeedlyFeed feed) {
        this.activity = activity;
        this.feed = feed;
    }
}
