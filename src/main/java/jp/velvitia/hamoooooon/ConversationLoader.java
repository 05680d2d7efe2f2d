/*
 * Loads one status from the shared cache or from Twitter, then searches for tweets addressed to
 * its author and keeps those that reply directly to it, posting each to the UI thread through
 * StatusInserter. Progress is hidden when the run ends, whether it succeeds, fails or finds
 * nothing.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;

class ConversationLoader implements Runnable {
    ConversationLoader(MessageWrapperListActivity activity, long statusId, Twitter twitter) {
        this.activity = activity;
        this.statusId = statusId;
        this.twitter = twitter;
    }


    @Override
    public void run() {
        @SuppressWarnings("unused")
        List<Status> statuses = new ArrayList<Status>();
        long currentId = statusId;
        try {
            Status current = AppHelper.getInstance2().getCachedTweet(currentId);
            if (current == null)
                current = twitter.showStatus(currentId);
            // Without the status there is nothing to search against; the finally block still hides
            // progress.
            if (current == null)
                return;
            AppHelper.getInstance2().cacheTweet(current);
            String targetNames = "to:" + current.getUser().getScreenName();
            long previousTweetId = current.getId();
            Query query = new Query(targetNames);
            // setSinceId limits results to tweets newer than the status, and the in-reply-to check
            // below drops mentions that are not direct replies.
            query.setSinceId(previousTweetId);
            query.setCount(100);
            for (Iterator<Status> it = twitter.search(query).getTweets().iterator(); it.hasNext();) {
                Status tweet = it.next();
                if (previousTweetId == tweet.getInReplyToStatusId())
                    activity.getActivity().runOnUiThread(new StatusInserter(this, tweet));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            activity.hideProgress();
        }
    }

    final MessageWrapperListActivity activity;
    final long statusId;
    final Twitter twitter;
}
