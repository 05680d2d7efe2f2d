/*
 * Dialog button listener with an empty onClick, so the press runs no app code; the stored activity
 * is never read.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/** Cancel click listener */
class CancelClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    CancelClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
