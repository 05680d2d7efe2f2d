/*
 * Handles the no button of the clear-direct-message confirmation dialog. Clicking it does nothing,
 * so the dialog just closes and no data is deleted.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ClearDirectMessageCancelListener implements DialogInterface.OnClickListener {
    final ClearDirectMessageClickListener parent;

    ClearDirectMessageCancelListener(ClearDirectMessageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
