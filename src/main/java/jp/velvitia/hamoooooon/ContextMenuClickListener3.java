package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuClickListener3 implements View.OnClickListener {
    final FeedUnderButtonItemAdapter adapter;

    ContextMenuClickListener3(FeedUnderButtonItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped row to the activity's openContextMenu.
        adapter.activity.openContextMenu(v);
    }
}
