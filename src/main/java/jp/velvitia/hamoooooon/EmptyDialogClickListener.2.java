package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * No-op handler. The activity is held, but the click never uses it.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final TwitterPostBaseActivity activity;

    EmptyDialogClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 何もしない
    }
}
