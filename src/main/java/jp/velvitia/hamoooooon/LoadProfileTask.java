/*
 * Background job that fetches a user's profile, by screen name when the activity holds one and by
 * numeric id otherwise. It then hands the user to ShowProfileTask on the UI thread. Failures are
 * printed and notified, and when showDialog is set the activity's dialog is removed in finally,
 * whether the lookup succeeded or not.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

class LoadProfileTask implements Runnable {
    final ProfileActivity activity;
    final boolean showDialog;

    LoadProfileTask(ProfileActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    public void run() {
        try {
            twitter4j.Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
            if (activity.userScreenName != null) {
                twitter4j.User user = twitter.showUser(activity.userScreenName);
                activity.runOnUiThread(new ShowProfileTask(this, user));
            } else {
                twitter4j.User user = twitter.showUser(activity.twitterId);
                activity.runOnUiThread(new ShowProfileTask(this, user));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.showNotification(activity, "fail " + "", Toast.LENGTH_SHORT);
        } finally {
            if (showDialog)
                try {
                    activity.removeDialog(701);
                } catch (Exception e) {
                }
        }
    }

}
