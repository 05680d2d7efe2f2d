/*
 * Dialog button handler that does nothing, so choosing it only dismisses the dialog.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class FollowerRecordsCancelListener implements DialogInterface.OnClickListener {
    final FollowerRecordsListActivity activity;

    FollowerRecordsCancelListener(FollowerRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NOP
    }
}
