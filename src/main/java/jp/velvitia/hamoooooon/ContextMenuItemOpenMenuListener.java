/*
 * Opens the context menu of the adapter's activity for the tapped view, reaching that activity
 * through the adapter's field.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class ContextMenuItemOpenMenuListener implements View.OnClickListener {
    final ContextMenuItemAdapter adapter;

    ContextMenuItemOpenMenuListener(ContextMenuItemAdapter contextMenuItemAdapter) {
        this.adapter = contextMenuItemAdapter;
    }

    public void onClick(View view) {
        this.adapter.activity.openContextMenu(view);
    }
}
