/*
 * Dialog button handler that prepares a reply to the stored post with flags true, true, false. It
 * differs from StatusRejectListener only in the first flag.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class StatusAcceptListener implements DialogInterface.OnClickListener {
    final PostItem status;
    final TwitterPostBaseActivity activity;

    StatusAcceptListener(TwitterPostBaseActivity activity, PostItem status) {
        super();
        this.activity = activity;
        this.status = status;

    }

    public void onClick(DialogInterface di, int x) {
        activity.prepareReply(status, true, true, false);
    }
}
