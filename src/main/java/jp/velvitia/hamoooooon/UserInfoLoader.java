/*
 * Fetches the authenticated user for the activity's userId, stores it on the activity, then posts
 * UserInfoUiUpdater to the UI thread; failures are only logged.
 */
package jp.velvitia.hamoooooon;

import twitter4j.Twitter;

class UserInfoLoader implements Runnable {
    final ChangeIconActivity activity;

    UserInfoLoader(ChangeIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(activity, activity.userId);
            activity.user = twitter.verifyCredentials();
            activity.runOnUiThread(new UserInfoUiUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
