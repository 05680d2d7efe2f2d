package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * The Yes button of the delete confirmation: deletes the stored and the sent message.
 */
class ActionClickListener implements DialogInterface.OnClickListener {
    final StoreDirectMessageActivity activity;

    ActionClickListener(StoreDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.deleteMessage();
    }
}
