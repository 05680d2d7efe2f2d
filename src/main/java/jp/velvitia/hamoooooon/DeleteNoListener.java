package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * The No button of the delete confirmation: the dialog dismisses itself and the message stays.
 */
class DeleteNoListener implements DialogInterface.OnClickListener {
    final StoreDirectMessageActivity activity;

    DeleteNoListener(StoreDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
