/*
 * Runs on the thread started by ProgressDialogClickListener: copies the initial database, reloads
 * the activity's list and in the end removes dialog 701, which that listener showed.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.StringUtils;

class DatabaseCopyTask implements Runnable {
    final ProgressDialogClickListener listener;

    DatabaseCopyTask(ProgressDialogClickListener progressDialogClickListener) {
        this.listener = progressDialogClickListener;
    }

    @Override
    public void run() {
        try {
            StringUtils.copyInitialDatabase(listener.activity.getActivityContext());
            // The reload is skipped if the copy throws.
            listener.activity.reloadList();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Failures here are ignored, so removing the dialog never throws out of run.
                listener.activity.removeDialog(701);
            } catch (Exception e2) {
            }
        }
    }
}
