package jp.velvitia.hamoooooon;

/**
 * Submits the activity's pendingPost when run. Any failure is only logged.
 */
class DeferredCallRunnable implements Runnable {
    final AppNetPostRunnable task;

    DeferredCallRunnable(AppNetPostRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.activity.submitPost(task.activity.pendingPost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
