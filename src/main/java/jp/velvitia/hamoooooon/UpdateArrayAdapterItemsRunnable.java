/*
 * UI-thread pass over every status in an ArrayAdapter that forces the favorited flag on each entry
 * matching the task item's getId3, then refreshes the adapter and the activity. A retweet is
 * matched first by the id of the status it retweets, then by its own id. A plain status is matched
 * only by its own id.
 */
package jp.velvitia.hamoooooon;

import android.util.Log;
import android.widget.ArrayAdapter;

/**
 * Runnable implementation for updating all retweet items in ArrayAdapter
 */
class UpdateArrayAdapterItemsRunnable implements Runnable {
    final CreateFavoriteRunnable task;
    final ArrayAdapter adapter;

    UpdateArrayAdapterItemsRunnable(CreateFavoriteRunnable task, ArrayAdapter adapter) {
        this.task = task;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            int itemCount = this.adapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                try {
                    // The cast assumes the adapter holds twitter4j.Status entries; any other entry
                    // throws and is skipped by the inner catch.
                    twitter4j.Status item = (twitter4j.Status) this.adapter.getItem(i);
                    long itemId = -1;
                    long originalId = -1;
                    if (item.getRetweetedStatus() != null) {
                        itemId = item.getRetweetedStatus().getId();
                        originalId = item.getId();
                    } else {
                        itemId = item.getId();
                    }
                    // For example, a retweet with id 500 of status 100 matches when getId3 is 100
                    // through this test, or 500 through the next one.
                    if (itemId == this.task.item.getId3()) {
                        CachedStatus refresh = CachedStatus.wrap(item);
                        refresh.setFavoritedOverride(true);
                        // Removing then inserting at i keeps the count and index unchanged, so
                        // itemCount stays a valid loop bound.
                        this.adapter.remove(item);
                        this.adapter.insert(refresh, i);
                    } else if (originalId >= 0 && originalId == this.task.item.getId3()) {
                        Log.v("TPB", "aaaa 2");
                        CachedStatus refresh = CachedStatus.wrap(item);
                        refresh.setFavoritedOverride(true);
                        this.adapter.remove(item);
                        this.adapter.insert(refresh, i);
                    }
                } catch (Exception e) {
                    // A failure on one entry is printed and the scan goes on with the rest.
                    e.printStackTrace();
                }
            }
            this.adapter.notifyDataSetChanged();
            this.task.activity.onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
