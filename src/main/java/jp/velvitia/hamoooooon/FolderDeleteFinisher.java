package jp.velvitia.hamoooooon;

/**
 * UI-thread step after FolderDeleteTask; calls postText on the activity.
 */
class FolderDeleteFinisher implements Runnable {
    final FolderDeleteTask task;

    FolderDeleteFinisher(FolderDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.listener.activity.postText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
