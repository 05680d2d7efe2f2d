/*
 * Negative-button handler for the close-confirmation dialog: its click does nothing itself, so
 * choosing it only lets the dialog dismiss.
 */
package jp.velvitia.hamoooooon.dialog;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {


    final ConfirmCloseDialogFragment fragment;

    CancelConfirmListener(ConfirmCloseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
