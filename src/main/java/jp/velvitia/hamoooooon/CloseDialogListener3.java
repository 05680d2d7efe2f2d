package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Listener with an empty onClick: the press performs no action.
 */
class CloseDialogListener3 implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    CloseDialogListener3(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
