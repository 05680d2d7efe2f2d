/*
 * Fetches a tweet by id through the Twitter client and opens TweetActivity with that Status as the
 * "status" extra. Whether the fetch works or not, dialog 701 is removed afterwards.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;

import twitter4j.Status;
import twitter4j.Twitter;

class StatusOpener implements Runnable {
    final long statusId;
    final TwitterPostBaseActivity activity;

    StatusOpener(TwitterPostBaseActivity activity, long statusId) {
        super();
        this.activity = activity;
        this.statusId = statusId;
    }

    @Override
    public void run() {

        try {
            Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
            Status status = twitter.showStatus(statusId);
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.TweetActivity");
            intent.putExtra("status", status);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Wrapped in its own try, so an exception from removal is swallowed and cannot
                // escape the finally.
                activity.removeDialog(701);
            } catch (Exception e2) {

            }
        }

    }

}
