/*
 * Dialog button handler that starts a new thread running UnsubscribeFeedTask, so the network call
 * stays off the UI thread. That task reads this listener's activity and feed.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;

class UnsubscribeFeedClickListener implements DialogInterface.OnClickListener {
	final FeedlyFeed feed;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(new UnsubscribeFeedTask(this)).start(); 
	}

    final TwitterPostBaseActivity activity;

    UnsubscribeFeedClickListener(TwitterPostBaseActivity activity, FeedlyFeed feed) {
        this.activity = activity;
        this.feed = feed;
    }
}
