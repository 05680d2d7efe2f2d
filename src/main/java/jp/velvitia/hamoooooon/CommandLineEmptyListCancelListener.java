/*
 * A dialog button listener with an empty handler: pressing that button runs no code here, so
 * nothing in the activity changes.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class CommandLineEmptyListCancelListener implements DialogInterface.OnClickListener {
    final CommandLineLauncherActivity activity;

    CommandLineEmptyListCancelListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
