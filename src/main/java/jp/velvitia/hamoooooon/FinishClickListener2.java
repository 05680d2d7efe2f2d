package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

/**
 * 元の場所に戻ります
 */
class FinishClickListener2 implements DialogInterface.OnClickListener {
    final ContextMenuItemListActivity activity;

    FinishClickListener2(ContextMenuItemListActivity contextMenuItemListActivity) {
        this.activity = contextMenuItemListActivity;
    }

    /**
     * Closes the screen without calling saveItems.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
