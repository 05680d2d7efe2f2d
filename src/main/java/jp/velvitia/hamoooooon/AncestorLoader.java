/*
 * Walks from a status up its in-reply-to chain on a background thread, taking each status from the
 * shared tweet cache or else from Twitter, caching it and sending it to the activity's handler as
 * message 1000. When the walk ends it resets the pending flag and progress, then posts an
 * AdapterRefresher to the UI thread if updated is still true.
 */
package jp.velvitia.hamoooooon;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;
import twitter4j.Twitter;

class AncestorLoader implements Runnable {
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        List<Status> statuses = new ArrayList<Status>();
        // An error while loading still refreshes the view
        boolean updated = statusId > 0;
        long tweetId = statusId;
        try {
            // Walks up the in-reply-to chain, at most ten statuses
            while (tweetId > 0) {
                Status status = AppHelper.getInstance2().getCachedTweet(tweetId);
                if (status == null)
                    status = twitter.showStatus(tweetId);
                if (status == null) {
                    updated = false;
                    break;
                }
                statuses.add(status);
                AppHelper.getInstance2().cacheTweet(status);
                // Only the first status, the one for statusId, starts the conversation load when
                // auto-scroll is on.
                if (autoScroll && statuses.size() == 1)
                    activity.loadConversation(status);
                Message msg = activity.handler8.obtainMessage(1000, status);
                activity.handler8.sendMessage(msg);
                updated = true;
                tweetId = status.getInReplyToStatusId();
                // Example: in a chain of twelve, the tenth status still has a parent, so the walk
                // stops with updated false and no refresh is posted; a chain of exactly ten ends
                // with no parent id and refreshes.
                if (tweetId > 0 && statuses.size() >= 10) {
                    updated = false;
                    break;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            activity.hideProgress();
            activity.requestPending = false;
        }
        if(updated) {
            activity.getActivity().runOnUiThread(new AdapterRefresher(this));
        }
    }


    AncestorLoader(MessageWrapperListActivity activity, long statusId, Twitter twitter, boolean autoScroll) {
        this.activity = activity;
        this.statusId = statusId;
        this.twitter = twitter;
        this.autoScroll = autoScroll;
    }

    final MessageWrapperListActivity activity;
    final long statusId;
    final Twitter twitter;
    final boolean autoScroll;
}
