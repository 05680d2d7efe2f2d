/*
 * Checkbox click handler that writes the box's state into the menu item's invalid flag, 1 when
 * checked and 0 when not.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;

class InvalidCheckListener implements View.OnClickListener {
    final ContextMenuAdapter adapter;
    final ContextMenuItem item;

    InvalidCheckListener(ContextMenuAdapter adapter, ContextMenuItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CheckBox check = (CheckBox) v;
        // A checkbox toggles before its click listener runs, so isChecked already gives the new
        // state here.
        if (check.isChecked()) {
            item.invalid = 1;
        }else {
            item.invalid = 0;
        }
    }
}
