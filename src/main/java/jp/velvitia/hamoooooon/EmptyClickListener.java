package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * Does nothing, so the button only dismisses the dialog.
 */
class EmptyClickListener implements DialogInterface.OnClickListener {
    final StoreDirectMessageActivity activity;

    EmptyClickListener(StoreDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
