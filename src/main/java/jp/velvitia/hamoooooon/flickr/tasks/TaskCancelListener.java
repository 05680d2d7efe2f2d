/*
 * Cancels its RequestTokenTask, interrupting it if it is running, when the attached dialog is
 * cancelled.
 */
package jp.velvitia.hamoooooon.flickr.tasks;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {

    final RequestTokenTask task;

    TaskCancelListener(RequestTokenTask task) {
        this.task = task;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }

}
