/*
 * Deletes the activity's current folder on a background thread, after FolderDeleteListener starts
 * it. It opens the database, deletes folderName when one is set, closes the helper and removes
 * dialog 701. It then posts FolderDeleteFinisher to reload the folders on the UI thread.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.database.TweetDbHelper;

class FolderDeleteTask implements Runnable {
    final FolderDeleteListener listener;

    FolderDeleteTask(FolderDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        TweetDbHelper helper = null;
        try {
            helper = this.listener.activity.openDatabase();
            // A null folderName skips the delete, but the reload at the end is still posted.
            if (this.listener.activity.folderName != null) {
                helper.deleteFolder(this.listener.activity.folderName);
            }
            if (helper != null) {
                helper.close();
            }
            try {
                this.listener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            // An Exception is only logged; after the cleanup, control falls through and the reload
            // at the end is still posted.
            e.printStackTrace();
            if (helper != null) {
                helper.close();
            }
            try {
                this.listener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
        } catch (Throwable th) {
            if (helper != null) {
                helper.close();
            }
            try {
                this.listener.activity.removeDialog(701);
            } catch (Exception ignored) {
            }
            // Errors are rethrown after the same cleanup, so no reload is posted for them.
            throw th;
        }
        listener.activity.runOnUiThread(new FolderDeleteFinisher(this));
    }
}
