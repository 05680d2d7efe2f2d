/*
 * Dialog button handler that closes the ContextMenuItemListActivity it was built with; neither the
 * dialog nor the chosen button index is read, so any button wired to it acts alike.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * 元の場所に戻ります
 */
class FinishWithoutResetClickListener implements DialogInterface.OnClickListener {
    final ContextMenuItemListActivity activity;

    FinishWithoutResetClickListener(ContextMenuItemListActivity contextMenuItemListActivity) {
        this.activity = contextMenuItemListActivity;
    }

    /**
     * Closes the screen without calling saveItems.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
