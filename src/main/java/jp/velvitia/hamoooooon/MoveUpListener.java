/*
 * Click handler that moves its menu item one place earlier in the adapter and refreshes the list.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

class MoveUpListener implements View.OnClickListener {
    final ContextMenuAdapter adapter;
    final ContextMenuItem item;

    MoveUpListener(ContextMenuAdapter adapter, ContextMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.getPosition(item);
        // The position is looked up at click time, so earlier moves count; position 0, or -1 when
        // not found, leaves the list unchanged.
        if (pos > 0) {
            adapter.remove(item);
            adapter.insert(item, pos - 1);
            adapter.notifyDataSetChanged();
        }
    }
}
