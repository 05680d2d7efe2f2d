/*
 * Follows a conversation forward from a status one reply at a time, searching Twitter for tweets
 * addressed to the last author and newer than the last tweet. When the current tweet mentions
 * exactly one name, each step first narrows the search to that sender, and falls back to the plain
 * to: search when that finds no direct reply. Each reply found becomes the new starting point and
 * is posted to the UI thread for insertion.
 */
package jp.velvitia.hamoooooon;

import java.util.Iterator;
import java.util.Set;

import twitter4j.Query;
import twitter4j.Status;
import twitter4j.Twitter;

class ReplySearchLoader implements Runnable {
    ReplySearchLoader(MessageWrapperListActivity activity, Status status, Twitter twitter) {
        this.activity = activity;
        this.status = status;
        this.twitter = twitter;
    }


    @Override
    public void run() {
        try {
            String targetNames = "to:" + status.getUser().getScreenName();
            long previousTweetId = status.getId();
            PostItem message = new PostItem(status);
            Set<String> senders = message.getMentionedScreenNames();
            int col = 0;
            // Follows the replies one by one, at most eleven steps
            while (targetNames != null) {
                boolean found = false;
                // With exactly one mentioned name, the loop below leaves fromNames set to that
                // name; with none or several, the narrowed search is skipped.
                if (senders.size() == 1) {
                    String fromNames = null;
                    for (Iterator<String> it = senders.iterator(); it.hasNext();)
                        fromNames = "from:" + (String)it.next();
                    Query query = new Query(targetNames + " " + fromNames);
                    query.setSinceId(previousTweetId);
                    query.setCount(100);
                    for (Iterator<Status> it = twitter.search(query).getTweets().iterator(); it.hasNext();) {
                        Status tweet = it.next();
                        // Only a tweet whose in-reply-to id equals the last tweet's id counts, and
                        // only the first such match in the results is taken.
                        if (previousTweetId == tweet.getInReplyToStatusId()) {
                            found = true;
                            targetNames = "to:" + tweet.getUser().getScreenName();
                            previousTweetId = tweet.getId();
                            message = new PostItem(tweet);
                            senders = message.getMentionedScreenNames();
                            activity.getActivity().runOnUiThread(new ReplyAddTask(this, message));
                            break;
                        }
                    }
                }
                if (!found) {
                    Query query = new Query(targetNames);
                    query.setSinceId(previousTweetId);
                    query.setCount(100);
                    for (Iterator<Status> it = twitter.search(query).getTweets().iterator(); it.hasNext();) {
                        Status tweet = it.next();
                        if (previousTweetId == tweet.getInReplyToStatusId()) {
                            found = true;
                            targetNames = "to:" + tweet.getUser().getScreenName();
                            previousTweetId = tweet.getId();
                            message = new PostItem(tweet);
                            senders = message.getMentionedScreenNames();
                            activity.getActivity().runOnUiThread(new ConversationAddTask(this, message));
                            break;
                        }
                    }
                }
                // No reply at either search level ends the chain.
                if (!found)
                    return;
                ++col;
                // After the eleventh reply col reaches 11 and the walk stops, even if more replies
                // exist.
                if (col > 10)
                    return;
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        } catch(OutOfMemoryError ex) {
            // Any error from the collector call is ignored so the stack trace still prints.
            try { System.gc(); } catch(Throwable ignored) {}
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final Status status;
    final Twitter twitter;
}
