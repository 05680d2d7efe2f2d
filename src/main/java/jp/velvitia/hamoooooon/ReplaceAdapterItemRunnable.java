package jp.velvitia.hamoooooon;

/**
 * Runnable that replaces an item in MessageListAdapter with updated CachedStatus
 * <p>
 * It replaces the PostItem at the specified position with a new PostItem containing
 * the CachedStatus (with favorite state overridden), then triggers UI refresh.
 * <p>
 * Thread safety: Must execute on UI thread via Activity.runOnUiThread()
 *
 * @see CreateFavoriteRunnable Where this runnable is created and posted
 * @see MessageListAdapter The adapter being updated
 */
class ReplaceAdapterItemRunnable implements Runnable {
    final CreateFavoriteRunnable task;
    final MessageListAdapter adapter;
    final CachedStatus state;
    final int position;

    ReplaceAdapterItemRunnable(CreateFavoriteRunnable task, MessageListAdapter adapter, CachedStatus state, int position) {
        this.task = task;
        this.adapter = adapter;
        this.state = state;
        this.position = position;
    }

    /**
     * position is the index found on the worker thread before this was posted. Removing the old
     * item and inserting the new one at that index keeps the row in place, provided the list has
     * not changed since.
     */
    @Override
    public void run() {
        // Remove the old PostItem from adapter
        this.adapter.remove(this.task.item);

        // Wrap CachedStatus in PostItem
        PostItem newPostItem = new PostItem(this.state);

        // Insert the new PostItem at the same position
        this.adapter.insert(newPostItem, this.position);

        // Refresh adapter UI to show the updated item
        this.adapter.notifyDataSetChanged();

        // The activity is told last, after the adapter already shows the new row.
        this.task.activity.onListUpdated();
    }
}
