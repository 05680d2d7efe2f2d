package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * The dialog button that posts the activity's current text.
 */
class ActionClickListener implements DialogInterface.OnClickListener {
    final StoreDirectMessageActivity activity;

    ActionClickListener(StoreDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.postText();
    }
}
