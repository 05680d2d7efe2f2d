/*
 * Cancel button handler with no action of its own; the dialog closes through its usual button
 * behavior.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class SpamReportCancelListener implements DialogInterface.OnClickListener {
    SpamReportCancelListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
