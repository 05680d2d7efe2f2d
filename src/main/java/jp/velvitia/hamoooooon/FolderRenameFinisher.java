package jp.velvitia.hamoooooon;

/**
 * UI-thread step after a rename task; calls reloadFolders on the activity.
 */
class FolderRenameFinisher implements Runnable {
    final FolderRenameTask task;

    FolderRenameFinisher(FolderRenameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.renameListener.activity.reloadFolders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
