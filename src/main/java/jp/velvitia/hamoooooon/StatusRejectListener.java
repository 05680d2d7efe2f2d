/*
 * Dialog button handler that prepares a reply to the stored post with flags false, true, false. It
 * is the counterpart of StatusAcceptListener with the first flag cleared.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class StatusRejectListener implements DialogInterface.OnClickListener {

    final PostItem status;
    final TwitterPostBaseActivity activity;

    StatusRejectListener(TwitterPostBaseActivity activity, PostItem status) {
        super();
        this.activity = activity;
        this.status = status;

    }

    public void onClick(DialogInterface di, int x) {
        activity.prepareReply(status, false, true, false);
    }
}
