package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {
    final CommandLineLauncherActivity activity;

    EmptyDialogClickListener3(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    /**
     * No action; the dialog closes the way its buttons normally do.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
