/*
 * Posted work that, for a non-null item, refreshes that item by status id and then calls
 * onAccountChanged, printing any exception.
 */
package jp.velvitia.hamoooooon;

/**
 * Runnable implementation for refreshing an item in the activity
 */
class ActivityRefreshRunnable implements Runnable {
    final TwitterPostBaseActivity activity;
    final PostItem item;
    final long statusId;

    ActivityRefreshRunnable(TwitterPostBaseActivity activity, PostItem item, long statusId) {
        this.activity = activity;
        this.item = item;
        this.statusId = statusId;
    }

    @Override
    public void run() {
        if (this.item != null) {
            try {
                this.activity.refreshItem(this.item, this.statusId);
                // Reached only if refreshItem returns normally; a throw there skips this call.
                this.activity.onAccountChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
