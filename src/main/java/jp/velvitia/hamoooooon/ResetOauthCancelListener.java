/*
 * Handles the no button of the OAuth reset dialog with no action, so the dialog simply closes and
 * nothing is reset.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ResetOauthCancelListener implements DialogInterface.OnClickListener {
    final ResetOauthClickListener parent;

    ResetOauthCancelListener(ResetOauthClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
