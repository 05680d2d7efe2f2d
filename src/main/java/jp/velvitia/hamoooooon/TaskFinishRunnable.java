/*
 * Runs the stored SingleRetweetTask's execute and then calls onTaskFinished in finally, so the
 * activity hears the task ended even when execute throws.
 */
package jp.velvitia.hamoooooon;

/** Task finish runnable - executes pending task */
class TaskFinishRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final SingleRetweetTask task;
    TaskFinishRunnable(TwitterPostBaseActivity activity, SingleRetweetTask task) {
        this.activity = activity;
        this.task = task;
    }
    @Override
    public void run() {
        try {
            this.task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.onTaskFinished();
        }
    }
}
