package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

/**
 * Moves its item one place earlier in the adapter's list by removing and reinserting it, then asks
 * the adapter to redraw.
 */
class ContextMenuItemMoveUpListener implements View.OnClickListener {
    final ContextMenuItemAdapter adapter;
    final ContextMenuItem item;

    ContextMenuItemMoveUpListener(ContextMenuItemAdapter contextMenuItemAdapter, ContextMenuItem contextMenuItem) {
        this.adapter = contextMenuItemAdapter;
        this.item = contextMenuItem;
    }

    public void onClick(View view) {
        int pos = this.adapter.getPosition(this.item);
        // The first item (pos 0) stays put; moving c in [a,b,c] removes it to give [a,b], then
        // inserts it at 1, giving [a,c,b].
        if (pos > 0) {
            this.adapter.remove(this.item);
            this.adapter.insert(this.item, pos - 1);
            this.adapter.notifyDataSetChanged();
        }
    }
}
