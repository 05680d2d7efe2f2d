/*
 * Row click handler that asks the adapter's owning activity to open its context menu for the
 * clicked view.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuOpenListener implements View.OnClickListener {
    final ContextMenuAdapter adapter;

    ContextMenuOpenListener(ContextMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openContextMenu(v);
    }
}
