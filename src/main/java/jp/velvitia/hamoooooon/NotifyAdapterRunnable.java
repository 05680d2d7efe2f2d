/*
 * Tells the activity's adapter that its data changed so attached views redraw, and does nothing
 * while the adapter is null.
 */
package jp.velvitia.hamoooooon;

class NotifyAdapterRunnable implements Runnable {
    private final MessageWrapperListActivity activity;

    NotifyAdapterRunnable(MessageWrapperListActivity messageWrapperListActivity) {
        this.activity = messageWrapperListActivity;
    }

    @Override
    public void run() {
        if (activity.adapter != null)
            activity.adapter.notifyDataSetChanged();
    }
}
