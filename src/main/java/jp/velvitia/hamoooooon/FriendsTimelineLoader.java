/*
 * Fetches the user with the activity's userId on a background thread and hands it to
 * FriendsTimelineBookmarkTask on the UI thread. Dialog 701 is removed whether or not the fetch
 * succeeds.
 */
package jp.velvitia.hamoooooon;

import twitter4j.User;

class FriendsTimelineLoader implements Runnable {
    final TweetListActivity activity;

    FriendsTimelineLoader(TweetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            User user = AppHelper.getInstance2().getTwitter(activity).showUser(
                    this.activity.userId);
            this.activity.runOnUiThread(new FriendsTimelineBookmarkTask(this,
                    user));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                activity.removeDialog(701);
            } catch (Exception e2) {
            }
        }
    }
}
