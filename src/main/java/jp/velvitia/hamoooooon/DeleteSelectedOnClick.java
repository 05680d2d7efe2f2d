/*
 * After the user confirms, runs each selected post's delete action, plays a sound if any
 * succeeded, and leaves selection mode.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.List;

class DeleteSelectedOnClick implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final List list;

    DeleteSelectedOnClick(TwitterPostBaseActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            int count = 0;
            for (PostItem tweet : (List<PostItem>)list) {
                boolean result;
                // For a retweet the action runs on the reposted original with the retweet passed
                // as the third argument; otherwise the post acts on itself with null there.
                if(tweet.isRetweet()){
                    result = tweet.getRepostedItem().onClick(activity, null, tweet, true, false, false);
                }
                else{
                    result = tweet.onClick(activity, null, null, true, false, false);
                }

                // Only posts whose onClick returned true are counted, so the sound plays once and
                // only when at least one succeeded, e.g. 3 of 5 succeeding still gives one sound.
                if(result){
                    ++count;
                }
            }
            if(count > 0){
                HamoooooonApplication.getInstance().playNoticeSound(PreferenceKey.DELETE_SE_URL, 10000);
            }
            activity.setSelectionMode(false, 0, null);
        }
        catch (Exception e) {
            e.printStackTrace();
            return;
        }
        finally{
            // Runs on success and on failure, so selection mode is left even when an exception
            // ends the loop early.
            activity.setSelectionMode(false, 0, null);
        }
    }
}
