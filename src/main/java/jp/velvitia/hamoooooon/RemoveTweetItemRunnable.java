/*
 * Removes one post from the activity's adapter and refreshes it. Nothing happens while the adapter
 * is null, and an item absent from the list leaves the contents unchanged.
 */
package jp.velvitia.hamoooooon;

class RemoveTweetItemRunnable implements Runnable {
    private final MessageWrapperListActivity activity;
    private final PostItem item;

    RemoveTweetItemRunnable(MessageWrapperListActivity mwal, PostItem item) {
        this.activity = mwal;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            if (activity.adapter != null) {
                activity.adapter.remove(item);
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
