/*
 * Copies a row check box's state into its ContextMenuItem, writing invalid as 1 when checked and 0
 * when not. Only the item object changes: the adapter is not notified and nothing is saved here.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

class ContextMenuItemInvalidCheckListener implements View.OnClickListener {
    final ContextMenuItemAdapter adapter;
    final ContextMenuItem item;

    ContextMenuItemInvalidCheckListener(ContextMenuItemAdapter contextMenuItemAdapter, ContextMenuItem contextMenuItem) {
        this.adapter = contextMenuItemAdapter;
        this.item = contextMenuItem;
    }

    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            this.item.invalid = 1;
        } else {
            this.item.invalid = 0;
        }
    }
}
