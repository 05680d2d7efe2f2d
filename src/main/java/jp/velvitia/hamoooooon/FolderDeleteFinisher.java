package jp.velvitia.hamoooooon;

/**
 * UI-thread step after FolderDeleteTask; calls reloadFolders on the activity.
 */
class FolderDeleteFinisher implements Runnable {
    final FolderDeleteTask task;

    FolderDeleteFinisher(FolderDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.listener.activity.reloadFolders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
