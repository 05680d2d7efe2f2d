/*
 * On a dialog click, saves the context menu items, clears the application's mention cache and
 * finishes the activity, in that order.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ResetAndFinishClickListener implements DialogInterface.OnClickListener {
    final ContextMenuItemListActivity activity;

    ResetAndFinishClickListener(ContextMenuItemListActivity contextMenuItemListActivity) {
        this.activity = contextMenuItemListActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // If saving throws, the cache is kept and the activity stays open.
        try {
            activity.saveItems();
            HamoooooonApplication.getInstance().clearMentionCache();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
