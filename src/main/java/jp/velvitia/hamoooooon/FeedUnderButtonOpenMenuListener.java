/*
 * Opens the context menu for the clicked view through the adapter's activity; the adapter is held
 * only to reach that activity.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class FeedUnderButtonOpenMenuListener implements View.OnClickListener {
    final FeedUnderButtonItemAdapter adapter;

    FeedUnderButtonOpenMenuListener(FeedUnderButtonItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped row to the activity's openContextMenu.
        adapter.activity.openContextMenu(v);
    }
}
