package jp.velvitia.hamoooooon;

/**
 * Shows the activity's loaded post when run. Any failure is only logged.
 */
class DeferredCallRunnable implements Runnable {
    final AppNetPostRunnable task;

    DeferredCallRunnable(AppNetPostRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.activity.showPost(task.activity.post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
