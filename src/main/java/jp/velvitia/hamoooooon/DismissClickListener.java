/*
 * Dialog button listener with an empty onClick, so the press runs no app code; the stored activity
 * is never read.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/** Dismiss click listener */
class DismissClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;
    DismissClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
