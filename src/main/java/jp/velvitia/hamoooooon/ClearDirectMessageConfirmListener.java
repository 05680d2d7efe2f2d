/*
 * Handles the yes button of the clear confirmation by running the deletion on a new background
 * thread, so database work stays off the UI thread.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ClearDirectMessageConfirmListener implements DialogInterface.OnClickListener {
    final ClearDirectMessageClickListener parent;

    ClearDirectMessageConfirmListener(ClearDirectMessageClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new ClearDirectMessageTask(this)).start();
    }
}
