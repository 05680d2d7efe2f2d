/*
 * Removes the authors of the given posts from the activity's current user list via twitter4j. The
 * list returned by the last removal then replaces its entry in the cached user lists and is passed
 * to onTaskResult. Author ids go into a set first, so an author of several posts is removed only
 * once.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class RemoveFromUserListRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;

    RemoveFromUserListRunnable(TwitterPostBaseActivity activity, ArrayList tweets){
        this.activity = activity;
        this.tweets = tweets;
    }

    @Override
    public void run() {
        try {
            twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(activity.getActivity());
            twitter4j.UserList list = null;
            Set uids = new HashSet();

            PostItem tweet;

            for(Iterator iter = tweets.iterator(); iter.hasNext(); ){
                tweet = (PostItem)iter.next();
                try{
                    // A post whose author id cannot be read shows a "Fail un-follow" toast and is
                    // skipped; the other posts are still collected.
                    uids.add(new Long(tweet.getAuthorId()));
                }
                catch(Exception e){
                    AppHelper.showNotification(activity.getActivity(), "Fail un-follow", Toast.LENGTH_SHORT);
                    e.printStackTrace();
                }
            }

            Iterator iter2 = uids.iterator();
            while(iter2.hasNext()){
                // list keeps only the result of the last call; an exception here stops the
                // remaining removals and shows "Fail remove from list".
                list = twitter.destroyUserListMember(activity.getListId(), ((Long)iter2.next()).longValue());
            }

            if(uids.size() > 0){
                if(list != null){
                    List listList = AppHelper.getInstance2().getUserListsForCurrent();
                    if(listList != null){
                        // When indexOf finds no matching entry, the cache and the activity are
                        // left unchanged, yet "Success" is still shown.
                        int pos = listList.indexOf(list);
                        if(pos >= 0){
                            listList.set(pos, list);
                            activity.onTaskResult(list);
                        }
                    }
                }
                // "Success" appears when at least one author id was collected and no removal
                // threw; an empty selection shows nothing.
                AppHelper.showNotification(activity.getActivity(), "Success", Toast.LENGTH_SHORT);
            }
        }
        catch(Exception e){
            AppHelper.showNotification(activity.getActivity(), "Fail remove from list", Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
