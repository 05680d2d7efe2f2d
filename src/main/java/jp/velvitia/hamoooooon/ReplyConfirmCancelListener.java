/*
 * Cancel-button handler whose click does nothing, so the dialog's own dismissal is the only
 * effect.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ReplyConfirmCancelListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    ReplyConfirmCancelListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }

}
