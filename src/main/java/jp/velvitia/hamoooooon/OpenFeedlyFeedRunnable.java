/*
 * Looks up the feed for a query through the Feedly client of the activity's account and starts
 * FeedlyFeedActivity with it. With no account nothing happens. Errors, including a failing getFeed
 * call, are only logged.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import jp.velvitia.feedly.FeedlyClient;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;

class OpenFeedlyFeedRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final String query;

    OpenFeedlyFeedRunnable(TwitterPostBaseActivity activity, String query){
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            FeedlyAccount feedlyuser = activity.resolveFeedlyAccount();
            if(feedlyuser != null){
                FeedlyClient client = FeedlyClient.forAccount(feedlyuser);
                // getFeed returns before the Intent is built, so the activity starts only after
                // the fetch finishes.
                Intent intent = FeedlyFeedActivity.createIntent(feedlyuser, client.getFeed(query));
                activity.startActivity(intent);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
