package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Click handler with an empty body: pressing the button starts no action of its own.
 */
class NoOpDialogListener6 implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    NoOpDialogListener6(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
