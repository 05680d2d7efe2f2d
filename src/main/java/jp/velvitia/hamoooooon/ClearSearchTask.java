/*
 * Runs the activity's search, then clears pendingSearchTask so the activity sees no scheduled
 * search once this one has run.
 */
package jp.velvitia.hamoooooon;

class ClearSearchTask implements Runnable {
    final CommandLineLauncherActivity activity;

    ClearSearchTask(CommandLineLauncherActivity commandLineLauncherActivity) {
        this.activity = commandLineLauncherActivity;
    }

    @Override
    public void run() {
        activity.executeSearch();
        activity.pendingSearchTask = null;
    }
}
