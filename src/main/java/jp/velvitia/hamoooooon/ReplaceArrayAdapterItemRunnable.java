/*
 * UI-thread step that swaps one ArrayAdapter entry by removing the old status, inserting the
 * CachedStatus at the given position, and then notifying the adapter and the activity.
 */
package jp.velvitia.hamoooooon;

import android.widget.ArrayAdapter;

/** Runnable to replace item in ArrayAdapter with CachedStatus */
class ReplaceArrayAdapterItemRunnable implements Runnable {
    final CreateFavoriteRunnable task;
    final ArrayAdapter adapter;
    final twitter4j.Status status;
    final CachedStatus state;
    final int position;
    ReplaceArrayAdapterItemRunnable(CreateFavoriteRunnable task, ArrayAdapter adapter, twitter4j.Status status, CachedStatus state, int position) {
        this.task = task;
        this.adapter = adapter;
        this.status = status;
        this.state = state;
        this.position = position;
    }
    @Override
    public void run() {
        this.adapter.remove(this.status);
        // The insert runs after the removal, so when the old entry sat at position the replacement
        // lands in the same spot.
        this.adapter.insert(this.state, this.position);
        this.adapter.notifyDataSetChanged();
        this.task.activity.onListUpdated();
    }
}
