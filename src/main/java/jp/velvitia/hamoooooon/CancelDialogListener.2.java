package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Button handler whose onClick is empty: clicking runs no code here.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    CancelDialogListener(TwitterPostBaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
