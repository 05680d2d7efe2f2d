/*
 * On a dialog click, shows dialog 701 and starts a new thread running DatabaseCopyTask, which
 * removes that dialog when it ends.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class ProgressDialogClickListener implements DialogInterface.OnClickListener {
    final CommandLineLauncherActivity activity;

    ProgressDialogClickListener(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(701);
        Thread thread = new Thread(new DatabaseCopyTask(this));
        thread.start();
    }
}
