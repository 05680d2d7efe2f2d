/*
 * Click handler that moves its menu item one place later in the adapter and refreshes the list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

class MoveDownListener implements View.OnClickListener {
    final ContextMenuAdapter adapter;
    final ContextMenuItem item;

    MoveDownListener(ContextMenuAdapter adapter, ContextMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.getPosition(item);
        // Moves only when the item is not last: with 4 items, position 2 goes to 3, while position
        // 3 stays put.
        if (adapter.getCount() - 1 > pos) {
            adapter.remove(item);
            adapter.insert(item, pos + 1);
            adapter.notifyDataSetChanged();
        }
    }
}
