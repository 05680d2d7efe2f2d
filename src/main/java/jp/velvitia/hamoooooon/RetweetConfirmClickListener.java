/*
 * On the button press, calls prepareReply for the stored item with the flags true, true and false;
 * the button index is ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/** Confirm click listener that prepares a reply */
class RetweetConfirmClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    final PostItem item;
    RetweetConfirmClickListener(TwitterPostBaseActivity activity, PostItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.prepareReply(this.item, true, true, false);
    }
}
