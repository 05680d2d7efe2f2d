package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * A cancel button that does nothing beyond the dialog's own dismissal.
 */
class CancelClickListener2 implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    CancelClickListener2(TwitterPostBaseActivity activity) {

        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
