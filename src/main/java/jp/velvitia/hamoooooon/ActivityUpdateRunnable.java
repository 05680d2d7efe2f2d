/*
 * Wraps one call to onListUpdated so it can be passed wherever a Runnable is expected.
 */
package jp.velvitia.hamoooooon;

/** Activity update runnable */
class ActivityUpdateRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    ActivityUpdateRunnable(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        this.activity.onListUpdated();
    }
}
