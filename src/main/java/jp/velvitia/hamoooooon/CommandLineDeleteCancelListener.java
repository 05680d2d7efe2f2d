/*
 * A dialog button listener whose handler takes no action, so pressing that button changes no item,
 * list or activity state.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CommandLineDeleteCancelListener implements DialogInterface.OnClickListener {
    final CommandLineLauncherActivity activity;

    CommandLineDeleteCancelListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
