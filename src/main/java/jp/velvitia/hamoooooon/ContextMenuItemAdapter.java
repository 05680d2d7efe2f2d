/*
 * Shows ContextMenuItem entries for ContextMenuItemListActivity, one row each, with a name, up and
 * down buttons and a check box. Each row gets fresh listeners holding this adapter and that row's
 * item, so moving, checking and tapping act directly on the adapter's list and on the item
 * objects.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

public class ContextMenuItemAdapter extends ArrayAdapter<ContextMenuItem> {
    final ContextMenuItemListActivity activity;
    private LayoutInflater inflater;

    public ContextMenuItemAdapter(ContextMenuItemListActivity contextMenuItemListActivity, Context context, List<ContextMenuItem> list) {
        super(context, R.layout.contextmenu_item, list);
        this.activity = contextMenuItemListActivity;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Rows are recycled, and a reused view still carries the listeners of the item it showed
        // before, so every listener below must be set again on each call.
        if (view == null) {
            view = this.inflater.inflate(R.layout.contextmenu_item, null);
        }
        ContextMenuItem item = (ContextMenuItem) getItem(position);
        TextView textView = (TextView) view.findViewById(R.id.name_text);
        int res = StringUtils.getContextMenuNameRes(item.contextMenuId);
        // A resource id of 0 or less shows an empty label.
        if (res > 0) {
            textView.setText(res);
        } else {
            textView.setText("");
        }
        Button upButton = (Button) view.findViewById(R.id.up_button);
        upButton.setOnClickListener(new ContextMenuItemMoveUpListener(this, item));
        Button downButton = (Button) view.findViewById(R.id.down_button);
        downButton.setOnClickListener(new ContextMenuItemMoveDownListener(this, item));
        CheckBox cb = (CheckBox) view.findViewById(R.id.invalid_chk);
        // Any nonzero invalid value shows as checked; the check listener writes back only 0 or 1.
        if (item.invalid == 0) {
            cb.setChecked(false);
        } else {
            cb.setChecked(true);
        }
        cb.setOnClickListener(new ContextMenuItemInvalidCheckListener(this, item));
        // A tap on the row opens the activity's context menu for that row's view.
        view.setOnClickListener(new ContextMenuItemOpenMenuListener(this));
        return view;
    }
}
