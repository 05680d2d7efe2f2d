package jp.velvitia.hamoooooon;

/**
 * UI-thread step after a rename task; calls postText on the activity.
 */
class FolderRenameFinisher implements Runnable {
    final FolderRenameTask task;

    FolderRenameFinisher(FolderRenameTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.renameListener.activity.postText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
