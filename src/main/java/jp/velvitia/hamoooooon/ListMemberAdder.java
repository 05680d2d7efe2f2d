/*
 * Adds the given user ids to the activity's list through StringUtils.addListMembers. It shows one
 * toast before the call and another for success or failure.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.Twitter;

class ListMemberAdder implements Runnable {
    final TweetListActivity activity;
    final ArrayList memberIds;

    ListMemberAdder(TweetListActivity activity, ArrayList memberIds) {
        this.activity = activity;
        this.memberIds = memberIds;
    }

    @Override
    public void run() {
        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(
                    activity);
            // For three ids, the first toast reads "add list user 3 ".
            AppHelper.showNotification(this.activity, String.format("add list user %d ", memberIds.size()), Toast.LENGTH_SHORT);
            long[] userIds = new long[memberIds.size()];
            for (int n = 0; n < memberIds.size(); ++n) {
                // Each element must be a Long; any other type throws ClassCastException, which
                // ends in the failure toast.
                userIds[n] = (Long) memberIds.get(n);
            }
            StringUtils.addListMembers(twitter, activity.listId, userIds);
            AppHelper.showNotification(this.activity, "Success!! ", Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(this.activity, "Fail Add List", Toast.LENGTH_SHORT);
        }
    }
}
