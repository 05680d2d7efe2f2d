/*
 * Moves its item one place later in the adapter's list by removing it and inserting it again, then
 * asks the adapter to redraw.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

class ContextMenuItemMoveDownListener implements View.OnClickListener {
    final ContextMenuItemAdapter adapter;
    final ContextMenuItem item;

    ContextMenuItemMoveDownListener(ContextMenuItemAdapter contextMenuItemAdapter, ContextMenuItem contextMenuItem) {
        this.adapter = contextMenuItemAdapter;
        this.item = contextMenuItem;
    }

    public void onClick(View view) {
        int pos = this.adapter.getPosition(this.item);
        // The last item stays put: with 4 items, pos 3 fails 3 > 3. For pos 1 in [a,b,c,d],
        // removal gives [a,c,d] and insertion at 2 gives [a,c,b,d].
        if (this.adapter.getCount() - 1 > pos) {
            this.adapter.remove(this.item);
            this.adapter.insert(this.item, pos + 1);
            this.adapter.notifyDataSetChanged();
        }
    }
}
