/*
 * Dialog button that saves the launcher items first and then closes the list screen, so the save
 * runs before the screen goes away.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ResetListClickListener implements DialogInterface.OnClickListener {
    final SubLauncherItemListActivity activity;
    ResetListClickListener(SubLauncherItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveItems();
        activity.finish();
    }
}
