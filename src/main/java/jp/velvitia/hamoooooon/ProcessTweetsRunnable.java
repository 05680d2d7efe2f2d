/*
 * Walks the given posts once on the calling thread. The first exception stops the walk, so the
 * posts after it are not processed; it is only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs addUnreadTag on each tweet in list order.
 */
class ProcessTweetsRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;

    ProcessTweetsRunnable(TwitterPostBaseActivity activity, ArrayList tweets){
        this.activity = activity;
        this.tweets = tweets;
    }

    @Override
    public void run() {
        try {
            PostItem tweet = null;
            Iterator iter = tweets.iterator();
            while(iter.hasNext()){
                tweet = (PostItem)iter.next();
                activity.addUnreadTag(tweet);

            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
