/*
 * Click listener on a row checkbox that copies the box's new checked state into its CheckableItem.
 * Because MenuItemAdapter resets the box from item.isChecked() on every bind, the item's flag is
 * the state that survives row recycling.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
    final MenuItemAdapter adapter;
    final ViewHolder viewHolder;
    final CheckableItem item;
    CheckClickListener(MenuItemAdapter adapter, ViewHolder vh, CheckableItem item){
        this.adapter = adapter;
        this.viewHolder = vh;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.checkBox.isChecked()) {
            item.setChecked(true);
        } else {
            item.setChecked(false);
        }
        
    }

}
