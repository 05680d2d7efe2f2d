/*
 * Calls applyFollowAction with false on each post, using one Twitter client and the activity's
 * access token. A failure for one post shows "Fail un-follow" and the loop moves to the next. One
 * success toast is shown when at least one post succeeded. An error while getting the client ends
 * the run with only a log entry.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

class UnfollowUsersRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;

    UnfollowUsersRunnable(TwitterPostBaseActivity activity, ArrayList tweets){
        this.activity = activity;
        this.tweets = tweets;
    }

    @Override
    public void run() {
        try {
            int count = 0;
            twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(activity.getActivity());
            PostItem tweet;
            for(Iterator iter = tweets.iterator(); iter.hasNext(); ){
                tweet = (PostItem)iter.next();
                try{
                    tweet.applyFollowAction(activity.getAccessToken(), twitter, false);
                    // count is raised only after applyFollowAction returns, e.g. 4 posts with 1
                    // failure give count 3 and a single success toast.
                    ++count;
                }
                catch(Exception e){
                    AppHelper.showNotification(activity.getActivity(), "Fail un-follow", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            }

            if(count > 0){
                AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.toast_success_unfollow), Toast.LENGTH_SHORT);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
