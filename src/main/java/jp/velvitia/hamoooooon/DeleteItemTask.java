/*
 * Deletes the given item through IconCache.deleteItem, passing its id widened to long; any
 * exception is printed, and the list is not reloaded here.
 */
package jp.velvitia.hamoooooon;

class DeleteItemTask implements Runnable {
    final CommandLineLauncherActivity activity;
    final LauncherItem item;

    DeleteItemTask(CommandLineLauncherActivity commandLineLauncherActivity, LauncherItem launcherItem) {
        this.activity = commandLineLauncherActivity;
        this.item = launcherItem;

    }

    @Override
    public void run() {
        try {
            IconCache.deleteItem(-1879048192, (long) item.getItemId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
