/*
 * Dialog button handler that returns at once; pressing the button only closes the dialog through
 * default handling.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class RetweetCommentCancelListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    RetweetCommentCancelListener(TwitterPostBaseActivity activity) {

        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
