/*
 * Handles the list choice for a set of posts. On a true result with at least one id it starts a
 * new thread running RemoveFromListsRunnable, which reads the posts and the activity through this
 * callback's fields.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

class ListUnsubscribeCallback implements ChoiceResultListener {
    final TwitterPostBaseActivity activity;
    final ArrayList tweets;

    ListUnsubscribeCallback(TwitterPostBaseActivity activity, ArrayList tweets) {
        this.activity = activity;
        this.tweets = tweets;
    }

    @Override
    public void onResult(Boolean result, List<String> listIds) {
        try {
            // result is unboxed here, so a null result throws NullPointerException, which the
            // catch logs without starting a thread.
            if (result && listIds.size() > 0) {
                new Thread(new RemoveFromListsRunnable(this, listIds)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
