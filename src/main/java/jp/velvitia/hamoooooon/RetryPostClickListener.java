/*
 * Dialog button listener that reruns runRetweetTask with the client, status id, item, message,
 * mode and account name it was built with. Exceptions are only printed, and the user gets no
 * further notice.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/** Retry post click listener */
class RetryPostClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    /**
     * Holds the twitter4j client, not a tweet, despite its name.
     */
    final twitter4j.Twitter status;
    final long statusId;
    final PostItem item;
    final String message;
    final int mode;
    final String accountName;
    RetryPostClickListener(TwitterPostBaseActivity activity, twitter4j.Twitter status, long statusId, PostItem item, String message, int mode, String accountName) {
        this.activity = activity;
        this.status = status;
        this.statusId = statusId;
        this.item = item;
        this.message = message;
        this.mode = mode;
        this.accountName = accountName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.activity.runRetweetTask(this.status, this.statusId, this.item, this.message, this.mode, this.accountName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
