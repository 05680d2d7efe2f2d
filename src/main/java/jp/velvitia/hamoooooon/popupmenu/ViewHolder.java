/*
 * Holds a row's icon, title and checkbox views, so MenuItemAdapter reads them from the row's tag
 * instead of looking them up again when the row is recycled.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    final MenuItemAdapter adapter;
    public ImageView icon;
    public TextView title;
    public CheckBox checkBox;
    ViewHolder(MenuItemAdapter adapter){
        this.adapter = adapter;
    }
}
