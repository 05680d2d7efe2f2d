/*
 * Fetches the list with the activity's listId on a background thread and passes it to
 * UserListBookmarkTask on the UI thread. Dialog 701 is removed in every case.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Twitter;
import twitter4j.UserList;

class UserListLoader implements Runnable {

    final TweetListActivity activity;

    UserListLoader(TweetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
            // When listOwnerId names an account that the data manager finds, that account's client
            // makes the call instead of the default one.
            if (this.activity.listOwnerId != null) {
                Twitter twieev2 = HamoooooonApplication.getInstance().getDataManager()
                        .findAccountByName(this.activity.listOwnerId);
                if (twieev2 != null) {
                    twitter = twieev2;
                }
            }
            final UserList ul = twitter.showUserList(this.activity.listId);
            this.activity.runOnUiThread(new UserListBookmarkTask(this, ul));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                this.activity.removeDialog(701);
            } catch (Exception e2) {
            }
        }
    }
}
