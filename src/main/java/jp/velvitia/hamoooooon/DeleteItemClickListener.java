/*
 * On a click, removes the given launcher item and then its sub-position entry through IconCache,
 * both under -1879048192, and reloads the list.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class DeleteItemClickListener implements DialogInterface.OnClickListener {
    final CommandLineLauncherActivity activity;
    final LauncherItem item;

    DeleteItemClickListener(CommandLineLauncherActivity commandLineLauncherActivity, LauncherItem launcherItem) {
        this.activity = commandLineLauncherActivity;
        this.item = launcherItem;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // If this removal throws, the sub-position entry stays and the list is not reloaded.
            IconCache.removeItem(activity.getActivityContext(), -1879048192, item.getItemId());
            IconCache.removeSubPosition(activity.getActivityContext(), -1879048192, item.getCmdSubPosition());
            activity.reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
