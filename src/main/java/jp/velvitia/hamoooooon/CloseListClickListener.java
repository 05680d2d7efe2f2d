/*
 * Dialog button that closes the list screen; unlike ResetListClickListener it calls no saveItems
 * first.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CloseListClickListener implements DialogInterface.OnClickListener {
    final SubLauncherItemListActivity activity;

    CloseListClickListener(SubLauncherItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
