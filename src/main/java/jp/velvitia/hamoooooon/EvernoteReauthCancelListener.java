/*
 * Dialog button listener that stores a BaseActivity but takes no action of its own when clicked.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class EvernoteReauthCancelListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    EvernoteReauthCancelListener(BaseActivity baseActivity) { activity = baseActivity; }
    public void onClick(DialogInterface dialog, int item) {
    }
}
