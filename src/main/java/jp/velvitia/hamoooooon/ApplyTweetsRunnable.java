/*
 * Calls removeUnreadTag on each post in list order, on whatever thread runs it. The first
 * exception ends the loop, so later posts keep their tag; it is logged and nothing else is
 * reported.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.Iterator;

class ApplyTweetsRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;

    ApplyTweetsRunnable(TwitterPostBaseActivity activity, ArrayList tweets){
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
                activity.removeUnreadTag(tweet);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
