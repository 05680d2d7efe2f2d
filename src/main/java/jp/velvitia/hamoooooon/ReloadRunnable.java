/*
 * Reloads the store list activity with false, but only once its adapter exists, so an early run
 * does nothing.
 */
package jp.velvitia.hamoooooon;

class ReloadRunnable implements Runnable {
    final DirectMessageStoreListActivity activity;

    ReloadRunnable(DirectMessageStoreListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.adapter != null) {
            activity.reload(false);
        }
    }
}
