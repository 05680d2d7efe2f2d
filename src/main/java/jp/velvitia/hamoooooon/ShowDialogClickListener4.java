/*
 * Dialog click listener that asks its BaseActivity to show dialog 707 for any clicked item,
 * printing rather than rethrowing any exception.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

final class ShowDialogClickListener4 implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    ShowDialogClickListener4(BaseActivity baseActivity) { activity = baseActivity; }
    public void onClick(DialogInterface dialog, int item) {
        try {
            activity.showDialog(707);
        } catch(Exception e){e.printStackTrace();}
    }
}
